package jp.co.fenbevo.taxicall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a run: Android stands here as Robolectric. Starts the stand-in server, then the
 * manifest's launcher (or the activity named by -Dstart, with the URL of -Durl as its data), lets the
 * app work, prints the texts on the screen and saves a screenshot of each window under target/.
 * Run: mvn -B test -Dtest=StartApp [-Dstart=Activity_BaseMap] [-Durl=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.begin();
		Host.device(RuntimeEnvironment.getApplication());
		String name = System.getProperty("start", "");
		Intent intent;
		if (name.isEmpty()) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage("jp.co.fenbevo.taxicall");
			name = RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(intent, 0).activityInfo.name;
			intent.setClassName("jp.co.fenbevo.taxicall", name);
		} else {
			// Behind the launcher: the start language is stored as Activity_Init stores it.
			new Class_Global(RuntimeEnvironment.getApplication()).setStartLanguage();
			intent = new Intent().setClassName("jp.co.fenbevo.taxicall", "jp.co.fenbevo.taxicall." + name);
			if (System.getProperty("url") != null) {
				intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("url")));
			}
		}
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		Host.settle(Long.getLong("seconds", 5) * 1000);
		show(activity);
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			System.out.println("== started " + next.getComponent().getClassName());
			Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			Host.settle(Long.getLong("seconds", 5) * 1000);
			show(shown);
		}
	}

	private static void show(Activity activity) throws Exception {
		String base = "target/screen-" + activity.getClass().getSimpleName();
		show(activity.getWindow().getDecorView(), base + ".png", View.MeasureSpec.EXACTLY);
		int n = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && owner(dialog) == activity) {
				show(dialog.getWindow().getDecorView(), base + "-dialog" + (++n) + ".png", View.MeasureSpec.AT_MOST);
			}
		}
	}

	/** The activity a dialog belongs to: its owner, or the activity its context was built on. */
	private static Activity owner(Dialog dialog) {
		Context context = dialog.getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : context instanceof Activity ? (Activity) context : null;
	}

	private static void show(View root, String png, int heightMode) throws Exception {
		System.out.println("== screen " + png);
		print(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, heightMode));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(png))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText() + (view.isEnabled() ? "" : "  (disabled)"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
