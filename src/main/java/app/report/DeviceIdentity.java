package app.report;

/**
 *
 * 回传业务方的唯一标示
 *
 */
public interface DeviceIdentity {
    //设备唯一标示
    String deviceId();

    //安装唯一标示
    String secondaryId();

    //匿名标示
    String extendedId();

    //用户登录唯一标示
    String customId();
}
