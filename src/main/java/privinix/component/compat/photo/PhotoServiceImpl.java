/*
 * Opens the watch's own gallery activity to pick a photo and reads back the chosen path, matching
 * the result by request code 2002. The camera always shows a notice toast instead, and so does the
 * gallery on the listed boards.
 */
package privinix.component.compat.photo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import privinix.support.compats.photo.IPhotoService;
import privinix.support.utils.MusicToast;

public class PhotoServiceImpl implements IPhotoService {

    @Override
    public void useCamera(Activity appCompatActivity, Intent intent) {

        MusicToast.show("小寻官方限制，暂无法使用该功能");
    }

    @Override
    public void usePicture(Activity appCompatActivity, Intent intent) {
        // boards of the watch models where the gallery can't be used
        boolean isXunT6 = Build.BOARD.contains("SW708") || Build.BOARD.contains("SW763");
        // On these boards nothing is launched, so no result with code 2002 will arrive.
        if (isXunT6) {
            MusicToast.show("小寻官方限制，暂无法使用该功能");
            return;
        }

        ComponentName componentName = new ComponentName("com.xxun.xungallery",
                "com.xxun.xungallery.MainPhotoActivity");
        // The same select_photo key is sent here as the int 1 and read back as a string path in
        // getPhotoPath.
        intent.putExtra("select_photo", 1);
        intent.setComponent(componentName);
        // 2002: request code of the photo picker
        appCompatActivity.startActivityForResult(intent,
                2002);
    }

    @Override
    public String getPhotoPath(int requestCode, int resultCode, Intent data) {
        String path = null;
        // Only the request code and non-null data are checked; the path is null otherwise.
        if (requestCode == 2002 && data != null) {
            path = data.getStringExtra("select_photo");
        }
        return path;
    }

    @Override
    public void setup(Context context) {

    }
}
