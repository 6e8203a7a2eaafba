/*
 * Loads the device's image albums from MediaStore on a background thread and publishes them
 * through LiveData. loadAlbums runs queryAlbums on the io scheduler and hands the result to
 * postAlbums on the main thread. queryAlbums turns consecutive rows with the same bucket name into
 * one album entry and puts a combined entry with id -1, covering all counted images, in front.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belvovia.sss.model.SelectImageModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlbumListViewModel extends AndroidViewModel {
    public MutableLiveData<List<SelectImageModel>> albums = new MutableLiveData<>();

    public AlbumListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Uses setValue, so it must run on the main thread; the observeOn step in loadAlbums ensures
     * that.
     */
    private void postAlbums(List items) throws Throwable {
        albums.setValue(items);
    }

    /**
     * Rows come sorted by bucket name, so each album's rows are adjacent and its first row, the
     * most recently modified, supplies its path. Example: names A, A, B yield A with size 2 and B
     * with size 1, then an all-images entry of size 3 goes in front.
     */
    private List queryAlbums(String input) throws Throwable {
        SelectImageModel itemModel = null;
        String[] projections = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID
        };
        Cursor cursor = getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC, " + MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        List<SelectImageModel> result = new ArrayList<>();
        int size = 0;
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Rows without a bucket name are skipped and not counted in the total.
                    if (TextUtils.isEmpty(cursor.getString(1))) {
                        cursor.moveToNext();
                        continue;
                    }
                    size++;
                    // Grouping compares names, not ids, so buckets sharing a display name merge
                    // into one entry carrying the first row's bucket id.
                    if (null != itemModel && cursor.getString(1).equals(itemModel.name)) {
                        itemModel.size++;
                    } else {
                        itemModel = new SelectImageModel();
                        itemModel.id = cursor.getInt(2);
                        itemModel.name = cursor.getString(1);
                        itemModel.path = cursor.getString(0);
                        itemModel.size = 1;
                        result.add(itemModel);
                    }

                    cursor.moveToNext();
                }
            }
            // Prepend an entry that covers the images of every album
            if (result.size() > 0) {
                // The combined entry borrows the first album's path and starts out selected; its
                // id of -1 is the value ImageItemViewModel treats as all albums.
                SelectImageModel item = result.get(0);
                SelectImageModel allImagesEntry = new SelectImageModel();
                allImagesEntry.size = size;
                allImagesEntry.path = item.path;
                allImagesEntry.id = -1;
                allImagesEntry.name = "所有图片";
                allImagesEntry.isSelect = true;
                result.add(0, allImagesEntry);
            }
            // A null cursor skips this block and yields an empty list.
            cursor.close();
        }
        return result;
    }

    @SuppressLint("CheckResult")
    public void loadAlbums(Context context) {
        // A single dummy item triggers exactly one query per call; doFinally calls onLoadFinish
        // after success or error.
        Observable.just("")
                .map(input -> queryAlbums(input))
                .subscribeOn(Schedulers.io()) // Run on a background thread
                .observeOn(AndroidSchedulers.mainThread()) // Observe on the UI thread
                .doOnSubscribe(disposable -> showLoading(context, disposable))
                .doFinally(this::onLoadFinish)
                // A failed query, e.g. without the storage permission, shows an empty list.
                .subscribe(items -> postAlbums(items), error -> postAlbums(new ArrayList<>()));
    }

    public LiveData<List<SelectImageModel>> getAlbums() {
        return albums;
    }

    private void showLoading(Context context, Disposable disposable) throws Throwable {
        onLoading(context);
    }

    public final void onLoading(Context context) {

    }

    public final void onLoadFinish() {

    }
}
