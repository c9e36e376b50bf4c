import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.ralvarex.simcontacts.HostTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would, on the host with the stand-in SIM card and contacts providers:
 * filled from -Dcontacts=file.csv (lines "where,name,number", where = sim1|sim2|phone) or left
 * empty, the permissions the app asks for granted. Saves the screen to target/screens/main.png
 * and prints the texts on it. Runs only when asked:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dcontacts=path.csv
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends HostTestBase {

    @Override
    protected void fill() {
        String csv = System.getProperty("contacts", "");
        if (csv.isEmpty()) return;
        try {
            for (String line : Files.readAllLines(Paths.get(csv))) {
                String[] f = line.split(",", 3);
                if (f.length < 3 || f[0].trim().equals("where")) continue;
                String where = f[0].trim(), name = f[1].trim(), number = f[2].trim();
                if (where.equals("sim1")) sim(SIM1, name, number);
                else if (where.equals("sim2")) sim(SIM2, name, number);
                else if (where.equals("phone")) phone(name, number, null);
                else throw new IllegalArgumentException("where must be sim1, sim2 or phone: " + line);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read " + csv, e);
        }
    }

    @Test
    public void start() throws Exception {
        launch();
        View decor = act.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/main.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("On screen:");
        // Each text that shows within the window (not those on the page beside it).
        find(decor, v -> {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
                System.out.println("  " + ((TextView) v).getText());
            }
            return false;
        });
    }
}
