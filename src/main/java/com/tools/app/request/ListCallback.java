/*
 * Callback receiving list items with their from and to strings.
 */
package com.tools.app.request;

import java.util.List;

public interface ListCallback extends BaseCallback {

    void onList(String from,String to,List<ListItem> list);
}
