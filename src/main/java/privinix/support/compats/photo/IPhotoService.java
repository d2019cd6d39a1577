package privinix.support.compats.photo;

import android.app.Activity;
import android.content.Intent;

import privinix.support.compats.CompatModule;

/**
 * 拍照
 */
public interface IPhotoService extends CompatModule {

    /**
     * startActivityForResult的requestCode，用于拍照
     */
    int REQUEST_CODE_CAMERA = 2001;

    /**
     * startActivityForResult的requestCode，用于从相册拿图片
     */
    int REQUEST_CODE_PICTURE = 2002;

    /**
     * 启动相机拍照
     */
    void useCamera(Activity context, Intent intent);

    /**
     * 从本地相册获取图片
     */
    void usePicture(Activity context, Intent intent);

    /**
     * 获取选择的图片路径
     */
    String getPhotoPath(int requestCode, int resultCode, Intent data);

    /**
     * 绑定页面；每次调用都带着页面，默认无需保存
     */
    default void attach(Activity activity) {
    }


}
