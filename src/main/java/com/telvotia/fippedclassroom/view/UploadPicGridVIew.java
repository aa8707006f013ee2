/*
 * Shows picked photos in a grid whose last cell is an add tile. Tapping the add tile opens the
 * UploadPicManager popup unless the photo limit is reached, and tapping a photo asks whether to
 * delete it. mPhotoList is shared with ImageShowAdapter, so changes appear after
 * notifyDataSetChanged. camIndex must follow the add tile's position through every add and delete.
 * An UploadPicManager must be set through initUploadPicManager or setUploadPicManager before
 * activity results or upload calls reach it.
 */
package com.telvotia.fippedclassroom.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ImageShowAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPicGridVIew extends NoScrollGridView {

    public interface CallBack {

        public void addFile(File file);

        public void deleteFile(int index);
    }

    /**
     * Photo paths followed by the add tile's drawable id as a string; this same list instance is
     * passed to the adapter, which draws the grid from it.
     */
    private ArrayList<String> mPhotoList = new ArrayList<String>();
    /**
     * Paths given to addFile, kept at the same indices as their photos in mPhotoList.
     */
    private List<String> filenamelist = new ArrayList<String>();
    private int selectIndex = 0;
    /**
     * Position of the add tile: 0 when no photos are shown, raised by addFile and plusCamIndex,
     * lowered by deletes and subCamIndex. A click at this position means add; a click anywhere
     * else means delete.
     */
    private int camIndex = 0;  // 用来分别拍照和数据
    private UploadPicManager uploadPicManager;
    private View bottomActionView = null;// 弹出的 底部 view
    private ImageShowAdapter mImagePathAdapter = null;
    /**
     * The adapter count includes the add tile, so this limit is reached when the count is maxCount
     * + 1.
     */
    private int maxCount = 9;

    public ArrayList<String> getmPhotoList() {
        return mPhotoList;
    }
    public List<String> getFilenamelist() {
        return filenamelist;
    }
    public int getSelectIndex() {
        return selectIndex;
    }
    public ImageShowAdapter getmImagePathAdapter() {
        return mImagePathAdapter;
    }

    public void setUploadPicManager(UploadPicManager uploadPicManager) {
        this.uploadPicManager = uploadPicManager;
    }

    public void initUploadPicManager(Activity acty,String uploadUrl) {
        this.uploadPicManager = new UploadPicManager(acty, this, uploadUrl);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    CallBack mCallBack;


    /**
     * Stays null when no storage directory path is available.
     */
    private File PHOTO_DIR = null;


    public UploadPicGridVIew(Context context) {
        super(context);
        initView();
    }

    public UploadPicGridVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        View view = View.inflate(getContext(), R.layout.choose_avatar, null);
        this.bottomActionView = view;
        // At start the add tile is the only entry, which matches camIndex 0.
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        int pic_gride_weight = getGridWeight();
        mImagePathAdapter = new ImageShowAdapter(getContext(), mPhotoList, pic_gride_weight, pic_gride_weight);
        setAdapter(mImagePathAdapter);
        // 获取缓存目录地址
        String photo_dir = AbFileUtil.getFullImageDownPathDir();
        if (AbStrUtil.isEmpty(photo_dir)) {
            Toast.makeText(getContext(), "存储卡不存在", Toast.LENGTH_SHORT).show();
        } else {
            PHOTO_DIR = new File(photo_dir);
        }
        // 点击添加项弹出选择框，点击图片则询问是否删除
        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored so that the delete dialog's confirm handler knows which entry to remove.
                selectIndex = position;
                if (selectIndex == camIndex) {
                    // 照片数量达到上限
                    if (!limitPicCountOne()) {
                        showChoseDialog();
                    }
                } else {
                    // 删除
                    showDeleteDialog();
                }
            }
        });
    }


    public void cleanList() {
        if (mImagePathAdapter != null) {
            mImagePathAdapter.reset();
        }
    }


    public void showChoseDialog() {
        if (uploadPicManager != null) {
            uploadPicManager.showPopDialog(bottomActionView);
        }
    }

    /**
     * 删除
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否删除照片");
        builder.setTitle(null);
        builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Uploaded photos are in both lists at the same indices; with a CallBack the
                    // caller uploads, so filenamelist stays empty. The add tile after them is untouched.
                    mPhotoList.remove(selectIndex);
                    if (selectIndex < filenamelist.size())
                        filenamelist.remove(selectIndex);
                    mImagePathAdapter.notifyDataSetChanged();
                    // The add tile has moved up one slot, so camIndex moves with it.
                    camIndex--;
                    if (mCallBack != null)
                        mCallBack.deleteFile(selectIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even if a removal throws, so the grid always redraws from the list's
                    // current contents.
                    mImagePathAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private int getGridWeight() {
        int[] threeWH = WindowsUtil.getScreenWH(getContext());
        // The first value from getScreenWH divided by 3, used as both tile width and tile height;
        // for example, 1080 gives 360.
        return threeWH[0] / 3;
    }

    private boolean limitPicCountOne() {
        boolean result = false;
        int selectPicCount = mImagePathAdapter.getCount();
        // With maxCount 9, nine photos plus the add tile give a count of 10, so the picker is
        // refused and a toast is shown.
        if (selectPicCount == maxCount + 1) {
            result = true;
            Toast.makeText(getContext(), "只支持上传" + maxCount + "张图片。", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }


    public void addFile(String imgPath) {
        filenamelist.add(imgPath);
        // Inserts at getCount() - 1 so the new path lands just before the add tile; for example, a
        // count of 3 inserts at index 2.
        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imgPath);
        camIndex++;
    }

    public View getActionView() {
        return bottomActionView;
    }


    public File getLocalCurrentFile() {
        File file = null;
        // Requires more than one entry, meaning at least one photo besides the add tile, and then
        // returns the first photo; otherwise returns null.
        if (mPhotoList != null && mPhotoList.size() > 1) {
            String filePath = mPhotoList.get(0);		//得到完整的文件路径
            file = new File(filePath);
        }
        return file;
    }

    public int getCamIndex() {
        return camIndex;
    }

    public void subCamIndex() {
        camIndex--;
    }

    public void plusCamIndex() {
        camIndex++;
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    public void onAcivityResultForPic(int resultCode, int requestCode, Intent data) {
        // Passes only RESULT_OK results with request code 291 or 294 to the manager; all other
        // results, and all results when no manager is set, are ignored.
        if (Activity.RESULT_OK == resultCode && (requestCode == 291 || requestCode == 294) && uploadPicManager != null) {
            uploadPicManager.submit(requestCode, data);
        }
    }

    public void setUploadFileCallBack(UploadPicManager.CallBack callBack) {
        // Throws NullPointerException if no UploadPicManager has been set yet.
        uploadPicManager.setCallBack(callBack);
    }

    public  void uploadFile(){
        // Needs the same manager precondition; does nothing when the manager has no CallBack.
        if(uploadPicManager.getCallBack()!=null){
            uploadPicManager.getCallBack().uploadPic();
        }
    }

}
