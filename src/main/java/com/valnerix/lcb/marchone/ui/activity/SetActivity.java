/*
 * Lets a logged-in user edit their nickname, gender, introduction and avatar, then writes them
 * back to the stored user record through the greenDAO UserInfoDao. onCreate binds the views, and
 * loadUserInfo fills them only when the login state is "1"; that also sets loggedIn, which every
 * editing action checks first. Picking an avatar runs in a fixed order: a storage permission
 * check, a gallery pick (request code 2), a system crop (request code 3), and a save of the
 * returned bitmap to a local file. That file's path waits in avatarPath until saveUserInfo stores
 * it. Gender comes back from DialogGender through its dismiss listener.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.greendao.gen.UserInfoDao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.ui.dialog.DialogGender;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.valnerix.lcb.marchone.util.BitmapSaver;

public class SetActivity extends AppCompatActivity {

    /**
     * Save button; the generated binding also sends its clicks to onViewClicked.
     */
    @BindView(R.id.a_save)
    TextView aSave;
    @BindView(R.id.s_head)
    RoundedImageView sHead;
    @BindView(R.id.l_put_nick)
    EditText lPutNick;
    @BindView(R.id.s_put_sex)
    TextView sPutSex;
    @BindView(R.id.l_put_introduce)
    EditText lPutIntroduce;

    /**
     * Self reference used as the Context for toasts and the gender dialog; nulled in onDestroy.
     */
    private Activity activity;
    private UserInfoDao userInfoDao;
    /**
     * The record loaded in loadUserInfo; saveUserInfo changes and updates this same object, so it
     * is non-null whenever loggedIn is true.
     */
    private UserInfo user;

    /**
     * Set only when a user exists and its login state is "1"; saving, gender selection and avatar
     * picking all check it.
     */
    private boolean loggedIn = false;
    private Uri avatarUri;//头像图片的Uri
    private Bitmap avatarBitmap;//头像的Bitmap
    /**
     * Assigned only in saveCroppedAvatar, so it holds null until a crop finishes on this screen.
     */
    private String avatarPath;//头像的本地文件路径

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        activity = this;

        loadUserInfo();
    }

    /**
     * 从数据库中加载用户信息
     */
    private void loadUserInfo() {
        // The DAO is fetched before the user check, so it is set even when nobody is logged in.
        userInfoDao = MyApp.getInstance().getDaoSession().getUserInfoDao();
        user = AppUtils.getLoginUser();//获取用户登录信息
        if (user != null) {//存在已登录的用户
            // A user whose state is anything but "1" gets no toast, empty fields and loggedIn left
            // false.
            if(user.getLoginState().equals("1")){//该字段为1代表已登录
                loggedIn = true;//保存登录状态
                String imagePath = user.getHeadPath();//本地文件路径
                //加载头像图片
                if(imagePath != null && !imagePath.isEmpty()){
                    sHead.setImageURI(Uri.parse(imagePath));
                }
                lPutNick.setText(user.getNick());
                sPutSex.setText(user.getSex());
                lPutIntroduce.setText(user.getIntroduce());
            }
        }else {
            AppUtils.showToast(activity, "未登录");
        }
    }

    @OnClick({R.id.a_save, R.id.go_back, R.id.s_head, R.id.s_put_sex, R.id.s_sex})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; an id without a case here does nothing.
        switch (view.getId()) {
            case R.id.a_save://保存用户信息
                saveUserInfo();
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.s_sex:
            case R.id.s_put_sex://性别
                showGenderDialog();
                break;
            case R.id.s_head://头像
                pickAvatar();
                break;
        }
    }

    /**
     * 保存用户设置的个人信息
     */
    private void saveUserInfo() {
        if(loggedIn){//保存前的判断
            //设置并保存更新数据
            user.setSex(sPutSex.getText().toString());//性别
            user.setNick(lPutNick.getText().toString());//昵称
            user.setIntroduce(lPutIntroduce.getText().toString());//简介
            // The stored avatar stays unless an avatar was cropped on this screen.
            if (avatarPath != null) {
                user.setHeadPath(avatarPath);//头像本地路径
            }

            // greenDAO update rewrites the existing row matched by the entity's key; it does not
            // insert a new one.
            userInfoDao.update(user);//修改、保存

            try {
                // Waits 500 ms on the calling thread before closing; if interrupted, finish is
                // skipped and the screen stays open.
                Thread.sleep(500);
                finish();
            } catch (InterruptedException e) {
            }
        }else {
            AppUtils.showToast(activity, "未登录");
        }
    }

    /**
     * 显示性别修改界面
     */
    private void showGenderDialog() {
        if(loggedIn){
            final DialogGender dialog = new DialogGender(activity);
            dialog.show();
            // The listener runs however the dialog closes and copies the dialog's current gender
            // into the label.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog1) {
                    //性别设置完成后，获取性别字符
                    String gender = dialog.getGender();
                    sPutSex.setText(gender);
                }
            });
        }else {
            AppUtils.showToast(activity, "未登录");
        }
    }

    /**
     * 选择头像图片
     */
    private void pickAvatar() {
        if(loggedIn){
            requestStoragePermission();//请求存储卡权限，通过回调打开相册，否则请自主打开权限
        }else {
            AppUtils.showToast(activity, "未登录");
        }
    }

    /**
     * 请求存储卡的读取权限
     */
    private void requestStoragePermission() {
        // Runtime permission checks apply from API 23 (M); below that the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            int hasSelfPermission1 = ContextCompat.checkSelfPermission(activity, permissions[0]);
            int hasSelfPermission2 = ContextCompat.checkSelfPermission(activity, permissions[1]);
            if (hasSelfPermission1 == PackageManager.PERMISSION_GRANTED
                    && hasSelfPermission2 == PackageManager.PERMISSION_GRANTED) {
                openGallery();//获取到存储卡读取权限，打开相册选择图片
            } else {//未赋予权限，临时申请
                // Request code 1 is matched in onRequestPermissionsResult, which opens the gallery
                // only if every requested permission is granted.
                requestPermissions( permissions, 1);
            }
        } else {
            openGallery();//获取到存储卡读取权限，打开相册选择图片
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {//如果是获取存储权限
            // Stops at the first denied entry and toasts its permission name without opening the
            // gallery. For example, if write is granted and read is denied, the toast names the
            // read permission.
            for (int i = 0; i < permissions.length; i++) {//遍历赋予的权限请求结果
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//如果存在未获取到的权限
                    //提示用户手动设置
                    AppUtils.showToast(activity, permissions[i] + "的权限申请失败，请自己手动设置");
                    return;
                }
            }
            openGallery();//获得打开相册
        }
    }

    /**
     * 打开相册，选择图片
     */
    private void openGallery() {
        Intent gallery = new Intent(Intent.ACTION_PICK);//相册图库
        gallery.setType("image/*");
        startActivityForResult(gallery, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the gallery or the crop leaves the
        // current avatar as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2://从相册中选取图片的回调
                    cropImage(data.getData());
                    break;
                case 3:// 调用系统裁剪图片的返回值
                    saveCroppedAvatar(data);
                    break;
            }
        }
    }

    /**
     * 剪切图片
     *
     * @param uri
     */
    private void cropImage(Uri uri) {
        if (uri != null) {
            avatarUri = uri;
            //调用系统中自带的图片剪裁
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);
        } else {
            AppUtils.showToast(activity, "图片地址错误");
        }
    }

    /**
     * 保存裁剪的头像Bitmap到本地，并显示头像
     * @param intent 裁剪图片返回的数据
     */
    private void saveCroppedAvatar(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            avatarBitmap = extras.getParcelable("data");
            // Every save uses the fixed name "february.jpg"; the returned path is shown right away
            // and kept for saveUserInfo.
            avatarPath = BitmapSaver.saveBitmap(activity, "february.jpg", avatarBitmap);
            sHead.setImageURI(Uri.parse(avatarPath));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the self reference once the activity is destroyed; the result callbacks use it as
        // their Context.
        activity = null;
    }

}
