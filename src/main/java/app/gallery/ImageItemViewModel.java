/*
 * Loads the images of one album, or of all albums when the bucket id is -1, newest modified first,
 * and publishes them through LiveData. loadItems runs queryItems on the io scheduler and delivers
 * the list to postItems on the main thread. Each row becomes a SelectImageItemModel with name,
 * path and a readable size from FileSizeFormatter.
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

import app.filesize.FileSizeFormatter;

import com.belvovia.sss.model.SelectImageItemModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ImageItemViewModel extends AndroidViewModel {
    public MutableLiveData<List<SelectImageItemModel>> items = new MutableLiveData<>();

    public ImageItemViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * setValue needs the main thread, which the observeOn step in loadItems provides.
     */
    private void postItems(List items) throws Throwable {
        this.items.setValue(items);
    }

    /**
     * Returns one model per row in cursor order; an empty or null cursor gives an empty list.
     */
    private List queryItems(int bucketId, String input) throws Throwable {
        List<SelectImageItemModel> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE};
        Cursor cursor = null;
        // A bucket id of -1 selects the images of all albums
        if (bucketId == -1) {
            cursor = getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } else {
            // The bucket id is bound through the ? placeholder as a string argument rather than
            // written into the selection text.
            cursor = getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(bucketId)},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SelectImageItemModel model = new SelectImageItemModel();
                    model.name = cursor.getString(1);
                    model.path = cursor.getString(0);
                    // A missing size leaves model.size unset while the row is still listed.
                    if (!TextUtils.isEmpty(cursor.getString(3))) {
                        // A non-numeric size throws NumberFormatException and ends the load with
                        // an empty list. A float holds whole byte counts exactly only up to
                        // 16,777,216, which is close enough for display.
                        float size = Float.parseFloat(cursor.getString(3));
                        // The size text is the first two elements of the array formatSize returns,
                        // joined with no separator.
                        model.size = FileSizeFormatter.formatSize(size)[0] + FileSizeFormatter.formatSize(size)[1];
                    }
                    list.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }

    @SuppressLint("CheckResult")
    public void loadItems(int bucketId, Context context) {
        // Observable.just emits one item, so the query runs once per call with the captured
        // bucketId; doFinally calls onLoadFinish on success or error.
        Observable.just("")
                .map(input -> queryItems(bucketId, input))
                .subscribeOn(Schedulers.io()) // Run on a background thread
                .observeOn(AndroidSchedulers.mainThread()) // Observe on the UI thread
                .doOnSubscribe(disposable -> showLoading(context, disposable))
                .doFinally(this::onLoadFinish)
                // A failed query or an unreadable row ends the load with an empty list.
                .subscribe(items -> postItems(items), error -> postItems(new ArrayList<>()));
    }

    public LiveData<List<SelectImageItemModel>> getItems() {
        return items;
    }

    /**
     * Runs from doOnSubscribe before the query starts; the Disposable is passed in, but only
     * onLoading is invoked.
     */
    private void showLoading(Context context, Disposable disposable) throws Throwable {
        onLoading(context);
    }

    public final void onLoading(Context context) {

    }

    public final void onLoadFinish() {

    }
}
