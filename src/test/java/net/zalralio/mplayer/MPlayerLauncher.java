package net.zalralio.mplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import net.zalralio.mplayer.lite.MPlayer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: the stub server, MusicPlayerApplication and MPlayer; prints the
 * rows of the radio list and writes a screenshot to target/mplayer.png. Not one of the tests:
 * README's run names it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MPlayerLauncher extends AppTestBase {

    @Test
    public void run() throws Exception {
        MPlayer activity = startApp();
        ListView list = listOf(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView without a convertView builds every row fresh, including rows beyond the
            // screen.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.description)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw render real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create
        // directories.
        try (OutputStream out = new FileOutputStream("target/mplayer.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/mplayer.png");
    }
}
