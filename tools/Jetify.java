import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/**
 * Build step (what Gradle's Jetifier does): rewrites a library jar compiled against the old
 * android.support libraries to AndroidX, in place. Run by the pom with jetifier-processor on the
 * class path: java -cp 'target/jetifier/*' tools/Jetify.java some/classes.jar ...
 */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        for (String path : args) {
            File jar = new File(path);
            // The result goes to a sibling file first, so the input jar stays intact while the
            // processor reads it.
            File out = new File(path + ".jetified.jar");
            processor.transform2(Set.of(new FileMapping(jar, out)), true, false);
            // renameTo reports failure by returning false, not by throwing.
            if (!out.renameTo(jar)) throw new IllegalStateException("cannot replace " + jar);
        }
    }
}
