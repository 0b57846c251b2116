/*
 * Renders the home screen and saves it as target/home.png, once the first banner picture has a
 * drawable.
 */
package com.example.zhongchouwang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its host gives it here: the stub server, then MainActivity under Robolectric,
 * and a screenshot of the home screen in target/home.png. Run it with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		// Native graphics mode is used so that drawing produces real pixels. The decor view is
		// drawn into an ARGB_8888 bitmap of its own size and written as PNG, a format that ignores
		// the quality value.
		MainActivity main = home();
		waitFor("pictures", () -> ((android.widget.ImageView) ((android.view.ViewGroup) main.findViewById(R.id.adgallery))
				.getChildAt(0)).getDrawable() != null);
		View screen = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
