/*
 * Wraps a set of cloud image-processing and recognition HTTP endpoints behind one eagerly created
 * singleton. init builds the Retrofit API, a result folder with its file cache and a single
 * background HandlerThread, then fetches an access token asynchronously. Each posting job method
 * checks for that token and then posts a Runnable to the worker thread. The Runnable reads the
 * image bytes from an InputImage, shrinks them by power-of-two sampling to fit pixel or byte
 * limits, Base64-encodes them, calls the API synchronously and reports back on the main thread.
 * Most image results are decoded into a cache file whose path goes to the listener; recognition
 * jobs hand over the response object, and pictrans returns its response directly to the caller.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zaldemex.xianyan.imagedeal.Base64;
import com.zaldemex.xianyan.imagedeal.DealImageListener;
import com.zaldemex.xianyan.imagedeal.FileLruCache;
import com.zaldemex.xianyan.imagedeal.InputImage;
import com.zaldemex.xianyan.imagedeal.RawRequest;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.AddReq;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Anime;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.BodySeg;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Editor;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Inpainting;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Merge;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.MultiSearchReq;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Token;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Txt2img;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BankcardRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BusinessLicenseRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.CurrencyRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.DealImageRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.DocRepairRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.FormulaRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.GetImg;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.MultiSearchRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PassportRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PictransRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.QrcodeRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.RemoveHandwritingRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.Txt2imgRes;
import com.zaldemex.xianyan.imagedeal.openuri.OpenUri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofit2.converter.gson.GsonConverterFactory;

import app.network.ServiceBuilder;
import app.network.Servers;

import static android.util.Base64.DEFAULT;

public class BaiDuAi {
    /**
     * Each file written by buff2file is registered here; every init call replaces this object with
     * a new one over the same folder.
     */
    private FileLruCache cache;//文件缓存
    /**
     * Folder under the app-specific external files directory where result images are written; null
     * until init runs.
     */
    private File dir;
    /**
     * Retrofit interface built in init. The token request uses enqueue; every job and pictrans
     * call it with blocking execute().
     */
    private BaiDuAiApi api;
    private OpenUri openUri;
    /**
     * Set by the token callback in init or by setAccessToken. A non-empty value is what isInit
     * tests, and every request passes it along.
     */
    private String accessToken;
    /**
     * Bound to the single baidu_ai HandlerThread, so posted jobs run one at a time in the order
     * posted; an AiDraw poll of up to about 60 seconds holds up every job queued behind it.
     */
    private Handler handler;
    /**
     * Targets the main looper; runnables re-post their listener callbacks here so listeners run on
     * the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps Chinese language names, as a user would pick them, to the codes passed as from and to
     * in pictrans. The auto entry only suits from, because pictrans returns null when to is auto.
     */
    public static final Map<String, String> LANGUAGE_MAP = new HashMap<>();

    static {
        LANGUAGE_MAP.put("自动检测", "auto");
        LANGUAGE_MAP.put("英语", "en");
        LANGUAGE_MAP.put("中文", "zh");
        LANGUAGE_MAP.put("日语", "jp");
        LANGUAGE_MAP.put("韩语", "kor");
        LANGUAGE_MAP.put("葡萄牙语", "pt");
        LANGUAGE_MAP.put("法语", "fra");
        LANGUAGE_MAP.put("德语", "de");
        LANGUAGE_MAP.put("意大利语", "it");
        LANGUAGE_MAP.put("西班牙", "spa");
        LANGUAGE_MAP.put("俄语", "ru");
        LANGUAGE_MAP.put("荷兰语", "nl");
        LANGUAGE_MAP.put("马来语", "may");
        LANGUAGE_MAP.put("丹麦语", "dan");
        LANGUAGE_MAP.put("瑞典语", "swe");
        LANGUAGE_MAP.put("印尼语", "id");
        LANGUAGE_MAP.put("波兰语", "pl");
        LANGUAGE_MAP.put("罗马尼亚语", "rom");
        LANGUAGE_MAP.put("土耳其语", "tr");
        LANGUAGE_MAP.put("希腊语", "el");
        LANGUAGE_MAP.put("匈牙利语", "hu");
    }

    /**
     * Created when the class loads; it has no api, handler, cache or token until init is called on
     * it.
     */
    private static BaiDuAi instance = new BaiDuAi();

    /**
     * Returns null for a null or recycled bitmap. Quality 100 gives the best setting for lossy
     * formats; PNG is lossless and ignores it.
     */
    public static byte[] bitmap2bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /**
     * Always returns the same object, so all callers share its token, cache and worker thread.
     */
    public static BaiDuAi getInstance() {
        return instance;
    }

    /**
     * Readiness means only that a non-empty token is held. Jobs also use handler and api, which
     * init sets before it starts the token request.
     */
    private boolean isInit() {
        return !TextUtils.isEmpty(accessToken);
    }

    /**
     * Sets up the cache directory, the HTTP API, the worker thread and the URI opener, then
     * requests a token asynchronously. init returns before the token arrives, and jobs fail with
     * "not init" until the callback has stored accessToken. Only the first call starts the worker
     * thread; later calls keep it and handler, so jobs already posted still run.
     */
    public void init(Context context, BaiDuInitListener listener) {
        // getExternalFilesDir(null) is the app's own external files folder; results and the cache
        // share the ai_image_cache_baidu folder inside it.
        dir = new File(context.getExternalFilesDir(null), "ai_image_cache_baidu");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cache = new FileLruCache(dir, 40L);

        // The Gson converter maps the JSON replies onto the Token and response entity classes used
        // below.
        api = new ServiceBuilder(Servers.url("https://aip.baidubce.com/")).disableHeaders().setConverterFactory(GsonConverterFactory.create()).create(BaiDuAiApi.class);

        // The opener keeps the context given here; the Uri and String overloads of every job call
        // it later from the worker thread.
        openUri = new OpenUri.Builder().setContext(context).build();
        if (handler == null) {
            HandlerThread thread = new HandlerThread("baidu_ai");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // The try only covers building and enqueueing the call; network failures arrive later
        // through onFailure, not here.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("grant_type", "client_credentials");
            params.put("client_id", "YOUR_CLIENT_ID");
            params.put("client_secret", "YOUR_CLIENT_SECRET");
            // enqueue does not block; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread.
            api.getToken(params).enqueue(new Callback<Token>() {
                @Override
                public void onResponse(Call<Token> call, Response<Token> response) {
                    // Retrofit gives a null body for a non-successful HTTP status, which ends in
                    // the token is null error below.
                    Token token = response.body();
                    if (token != null) {
                        Log.e("onResponse", token.toString());
                        // A reply carrying an error description counts as failure even with a
                        // successful status; only an empty description stores the token and
                        // reports success.
                        if (TextUtils.isEmpty(token.errorDescription)) {
                            accessToken = token.accessToken;
                            if (listener != null) listener.onSuccess();
                        } else {
                            if (listener != null) listener.onError(token.errorDescription);
                        }
                    } else {
                        if (listener != null) listener.onError("token is null");
                    }
                }

                @Override
                public void onFailure(Call<Token> call, Throwable t) {
                    // The throwable's message, which may be null, is passed to the listener
                    // unchanged.
                    if (listener != null) listener.onError(t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Uri and String overloads wrap the opener call in an InputImage lambda, so the source is
     * opened on the worker thread when the runnable reads it, not here. A source that cannot be
     * opened surfaces later as target is null.
     */
    public void anime(Anime anime, Uri uri, DealImageListener listener) {
        anime(anime, () -> openUri.openUri(uri), listener);
    }

    public void anime(Anime anime, String path, DealImageListener listener) {
        anime(anime, () -> openUri.openUri(path), listener);
    }

    /**
     * onStart fires on the calling thread before the init check, so an uninitialised call reports
     * onStart and then onError synchronously on that same thread, without going through the main
     * handler.
     */
    public void anime(Anime anime, InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        // The Anime object is stored, not copied; the runnable later writes the Base64 image into
        // its image field, so reusing one Anime for two calls overwrites that field.
        handler.post(new AnimeRunnable(anime, image, listener));
    }

    public void bankcard(Uri uri, BankcardListener listener) {
        bankcard(() -> openUri.openUri(uri), listener);
    }

    public void bankcard(String path, BankcardListener listener) {
        bankcard(() -> openUri.openUri(path), listener);
    }

    /**
     * The BankcardListener receives the parsed response itself rather than a file path, and an
     * uninitialised call fails before anything is posted.
     */
    public void bankcard(InputImage image, BankcardListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new BankcardRunnable(listener, image));
    }

    public void bodySeg(Uri uri, DealImageListener listener) {
        bodySeg(() -> openUri.openUri(uri), listener);
    }

    public void bodySeg(String path, DealImageListener listener) {
        bodySeg(() -> openUri.openUri(path), listener);
    }

    /**
     * Body segmentation result is the foreground layer, saved as a file whose path reaches the
     * listener.
     */
    public void bodySeg(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new BodySegRunnable(image, listener));
    }

    public void businessLicense(String path, BusinessLicenseListener listener) {
        businessLicense(() -> openUri.openUri(path), listener);
    }

    public void businessLicense(Uri uri, BusinessLicenseListener listener) {
        businessLicense(() -> openUri.openUri(uri), listener);
    }

    /**
     * Like bankcard, the result is a response object handed to a BusinessLicenseListener.
     */
    public void businessLicense(InputImage image, BusinessLicenseListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new BusinessLicenseRunnable(listener, image));
    }

    public void colorEnhance(Uri uri, DealImageListener listener) {
        colorEnhance(() -> openUri.openUri(uri), listener);
    }

    public void colorEnhance(String path, DealImageListener listener) {
        colorEnhance(() -> openUri.openUri(path), listener);
    }

    /**
     * The colour, contrast, dehaze, definition, moire and stretch jobs all follow this shape and
     * differ only in the endpoint the runnable calls.
     */
    public void colorEnhance(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new ColorEnhanceRunnable(image, listener));
    }

    public void colourize(Uri uri, DealImageListener listener) {
        colourize(() -> openUri.openUri(uri), listener);
    }

    public void colourize(String path, DealImageListener listener) {
        colourize(() -> openUri.openUri(path), listener);
    }

    public void colourize(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new ColourizeRunnable(image, listener));
    }

    public void contrastEnhance(Uri uri, DealImageListener listener) {
        contrastEnhance(() -> openUri.openUri(uri), listener);
    }

    public void contrastEnhance(String path, DealImageListener listener) {
        contrastEnhance(() -> openUri.openUri(path), listener);
    }

    public void contrastEnhance(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new ContrastEnhanceRunnable(image, listener));
    }

    public void currency(String path, CurrencyListener listener) {
        currency(() -> openUri.openUri(path), listener);
    }

    public void currency(Uri uri, CurrencyListener listener) {
        currency(() -> openUri.openUri(uri), listener);
    }

    /**
     * No onStart is sent here, unlike the image jobs; the listener hears either onError or the
     * response.
     */
    public void currency(InputImage image, CurrencyListener listener) {
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new CurrencyRunnable(image, listener));
    }

    public void customizeStylization(Uri uri, int style, DealImageListener listener) {
        customizeStylization(() -> openUri.openUri(uri), style, listener);
    }

    public void customizeStylization(String path, int style, DealImageListener listener) {
        customizeStylization(() -> openUri.openUri(path), style, listener);
    }

    /**
     * style is clamped by the runnable's constructor: values outside 0 to 29 become 0.
     */
    public void customizeStylization(InputImage image, int style, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new CustomizeStylizationRunnable(image, style, listener));
    }

    public void customizeStylization(Uri target, Uri styleImage, DealImageListener listener) {
        customizeStylization(() -> openUri.openUri(target), () -> openUri.openUri(styleImage), listener);
    }

    public void customizeStylization(String target, String styleImage, DealImageListener listener) {
        customizeStylization(() -> openUri.openUri(target), () -> openUri.openUri(styleImage), listener);
    }

    /**
     * Both images are opened and shrunk on the worker thread, target first; a failure with either
     * reports onError and no request is sent.
     */
    public void customizeStylization(InputImage target, InputImage styleImage, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new CustomizeStylizationByImageRunnable(target, styleImage, listener));
    }

    public void dehaze(Uri uri, DealImageListener listener) {
        dehaze(() -> openUri.openUri(uri), listener);
    }

    public void dehaze(String path, DealImageListener listener) {
        dehaze(() -> openUri.openUri(path), listener);
    }

    public void dehaze(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new DehazeRunnable(image, listener));
    }

    public void denoise(Uri uri, int option, DealImageListener listener) {
        denoise(() -> openUri.openUri(uri), option, listener);
    }

    public void denoise(String path, int option, DealImageListener listener) {
        denoise(() -> openUri.openUri(path), option, listener);
    }

    /**
     * option is passed through unchanged to the denoise request.
     */
    public void denoise(InputImage image, int option, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new DenoiseRunnable(image, option, listener));
    }

    public void docRepair(Uri uri, DealImageListener listener) {
        docRepair(() -> openUri.openUri(uri), listener);
    }

    public void docRepair(String path, DealImageListener listener) {
        docRepair(() -> openUri.openUri(path), listener);
    }

    public void docRepair(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new DocRepairRunnable(image, listener));
    }

    public void editorImage(Editor editor, Uri uri, DealImageListener listener) {
        editorImage(editor, () -> openUri.openUri(uri), listener);
    }

    public void editorImage(Editor editor, String path, DealImageListener listener) {
        editorImage(editor, () -> openUri.openUri(path), listener);
    }

    /**
     * The Editor object is stored, not copied; the runnable fills its image and imageType fields
     * before sending it.
     */
    public void editorImage(Editor editor, InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new EditorRunnable(editor, image, listener));
    }

    public void formula(String path, FormulaListener listener) {
        formula(() -> openUri.openUri(path), listener);
    }

    public void formula(Uri uri, FormulaListener listener) {
        formula(() -> openUri.openUri(uri), listener);
    }

    /**
     * Like currency, no onStart is sent; only onError or the FormulaRes reaches the listener.
     */
    public void formula(InputImage image, FormulaListener listener) {
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new FormulaRunnable(image, listener));
    }

    public void imageDefinitionEnhance(Uri uri, DealImageListener listener) {
        imageDefinitionEnhance(() -> openUri.openUri(uri), listener);
    }

    public void imageDefinitionEnhance(String path, DealImageListener listener) {
        imageDefinitionEnhance(() -> openUri.openUri(path), listener);
    }

    public void imageDefinitionEnhance(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new ImageDefinitionEnhanceRunnable(image, listener));
    }

    public void imageQualityEnhance(Uri uri, DealImageListener listener) {
        imageQualityEnhance(() -> openUri.openUri(uri), listener);
    }

    public void imageQualityEnhance(String path, DealImageListener listener) {
        imageQualityEnhance(() -> openUri.openUri(path), listener);
    }

    public void imageQualityEnhance(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new ImageQualityEnhanceRunnable(image, listener));
    }

    public void inpainting(Uri uri, DealImageListener listener, List<Inpainting.Rectangle> rectangles) {
        inpainting(() -> openUri.openUri(uri), listener, rectangles);
    }

    public void inpainting(String path, DealImageListener listener, List<Inpainting.Rectangle> rectangles) {
        inpainting(() -> openUri.openUri(path), listener, rectangles);
    }

    /**
     * rectangles are checked in the runnable, so a null or empty list still reports onStart here
     * and fails later on the main thread.
     */
    public void inpainting(InputImage image, DealImageListener listener, List<Inpainting.Rectangle> rectangles) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new InpaintingRunnable(image, listener, rectangles));
    }

    public void mergeImage(Uri target, Uri template, DealImageListener listener) {
        mergeImage(() -> openUri.openUri(target), () -> openUri.openUri(template), listener);
    }

    public void mergeImage(String target, String template, DealImageListener listener) {
        mergeImage(() -> openUri.openUri(target), () -> openUri.openUri(template), listener);
    }

    /**
     * The first image is the target and the second the template; the runnable wraps each in a
     * Merge.Image.
     */
    public void mergeImage(InputImage target, InputImage template, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new MergeRunnable(target, template, listener));
    }

    public void multiSearch(Uri uri, MultiSearchListener listener, String... groupIds) {
        multiSearch(() -> openUri.openUri(uri), listener, groupIds);
    }

    public void multiSearch(String path, MultiSearchListener listener, String... groupIds) {
        multiSearch(() -> openUri.openUri(path), listener, groupIds);
    }

    /**
     * groupIds may be of any length; the runnable sends them in slices of 10 and merges the
     * matched users. No onStart is sent here.
     */
    public void multiSearch(InputImage image, MultiSearchListener listener, String... groupIds) {
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new MultiSearchRunnable(listener, image, groupIds));
    }

    public void add(Uri uri, DealImageListener listener, String groupId, String userId) {
        add(() -> openUri.openUri(uri), listener, groupId, userId);
    }

    public void add(String path, DealImageListener listener, String groupId, String userId) {
        add(() -> openUri.openUri(path), listener, groupId, userId);
    }

    /**
     * On success the listener's onSuccess receives an empty string, since this job writes no file.
     */
    public void add(InputImage image, DealImageListener listener, String groupId, String userId) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new AddRunnable(listener, image, groupId, userId));
    }

    public void passport(Uri uri, PassportListener listener) {
        passport(() -> openUri.openUri(uri), listener);
    }

    public void passport(String path, PassportListener listener) {
        passport(() -> openUri.openUri(path), listener);
    }

    public void passport(InputImage image, PassportListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new PassportRunnable(listener, image));
    }

    public PictransRes pictrans(String from, String to, Uri uri) {
        return pictrans(from, to, () -> openUri.openUri(uri));
    }

    public PictransRes pictrans(String from, String to, String path) {
        return pictrans(from, to, () -> openUri.openUri(path));
    }

    /**
     * Runs entirely on the calling thread and blocks on execute(), so it has to be called off the
     * main thread, where Android rejects network I/O. Null covers every failure: no token, empty
     * from or to, to equal to auto, an unreadable image or an IOException.
     */
    public PictransRes pictrans(String from, String to, InputImage image) {
        if (TextUtils.isEmpty(accessToken)) return null;
        if (TextUtils.isEmpty(from)) return null;
        if (TextUtils.isEmpty(to)) return null;
        if ("auto".equals(to)) return null;
        byte[] bytes = inputImage2bytes(image);
        // The limit is 4 * 1024 * 1021 = 4,182,016 bytes. A 10,000,000-byte photo gets sample size
        // 4 (5,000,000 is still over, 2,500,000 fits) and is re-encoded as PNG; a smaller one is
        // sent unchanged.
        byte[] buff = zoom(bytes, 4L * 1024L * 1021L);
        if (buff == null || buff.length < 0) return null;

        // Token, language pair and the fixed v and paste values go with every translation request.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("from", from);
        params.put("to", to);
        params.put("v", "3");
        params.put("paste", "1");

        // The bytes travel as a multipart file part named image; the filename test.jpeg is sent
        // whether zoom returned the original bytes or a PNG.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", "test.jpeg", new RawRequest(MediaType.parse("image/jpeg,image/png"), buff));
        try {
            // A non-successful status yields a null body and so a null return.
            return api.pictrans(part, params).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void qrcode(String path, QrcodeListener listener) {
        qrcode(() -> openUri.openUri(path), listener);
    }

    public void qrcode(Uri uri, QrcodeListener listener) {
        qrcode(() -> openUri.openUri(uri), listener);
    }

    /**
     * Same shape as currency: no onStart, and the QrcodeRes goes to the listener unchecked.
     */
    public void qrcode(InputImage image, QrcodeListener listener) {
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new QrcodeRunnable(image, listener));
    }

    public void removeHandwriting(Uri uri, DealImageListener listener) {
        removeHandwriting(() -> openUri.openUri(uri), listener);
    }

    public void removeHandwriting(String path, DealImageListener listener) {
        removeHandwriting(() -> openUri.openUri(path), listener);
    }

    /**
     * The saved result comes from the imageProcessed field of the reply.
     */
    public void removeHandwriting(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new RemoveHandwritingRunnable(image, listener));
    }

    public void removeMoire(Uri uri, DealImageListener listener) {
        removeMoire(() -> openUri.openUri(uri), listener);
    }

    public void removeMoire(String path, DealImageListener listener) {
        removeMoire(() -> openUri.openUri(path), listener);
    }

    public void removeMoire(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new RemoveMoireRunnable(image, listener));
    }

    /**
     * Needs no image, so it has no Uri or String overload. onSuccess receives a semicolon-joined
     * list of image URLs rather than a cache file path.
     */
    public void aiDraw(DealImageListener listener, Txt2img txt2img) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new AiDrawRunnable(listener, txt2img));
    }

    public void stretchRestore(Uri uri, DealImageListener listener) {
        stretchRestore(() -> openUri.openUri(uri), listener);
    }

    public void stretchRestore(String path, DealImageListener listener) {
        stretchRestore(() -> openUri.openUri(path), listener);
    }

    public void stretchRestore(InputImage image, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new StretchRestoreRunnable(image, listener));
    }

    public void styleTrans(Uri uri, String style, DealImageListener listener) {
        styleTrans(() -> openUri.openUri(uri), style, listener);
    }

    public void styleTrans(String path, String option, DealImageListener listener) {
        styleTrans(() -> openUri.openUri(path), option, listener);
    }

    /**
     * An empty or null option becomes cartoon in the runnable's constructor.
     */
    public void styleTrans(InputImage image, String option, DealImageListener listener) {
        if (listener != null) listener.onStart();
        if (!isInit()) {
            if (listener != null) listener.onError("not init");
            return;
        }
        handler.post(new StyleTransRunnable(image, option, listener));
    }

    /**
     * Reads the whole stream into memory in 1 MiB chunks and closes both streams on every path.
     * Returns null when open() gives no stream or a read throws; an empty stream yields an empty
     * array, not null.
     */
    private byte[] inputImage2bytes(InputImage image) {
        InputStream stream = image.open();
        if (stream == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buff = new byte[1024 * 1024];
        try {
            int size;
            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // does not return 0.
            while ((size = stream.read(buff)) > 0) {
                out.write(buff, 0, size);
            }
            out.flush();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Doubles the sample size until the encoded size divided by it fits maxSize; re-encodes as PNG when sampled.
    private byte[] zoom(byte[] buff, long maxSize) {
        // A null input stays null, which callers report as a missing image.
        if (buff == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buff, 0, buff.length, options);
        options.inSampleSize = 1;
        // With maxSize 4,182,016 and 9,000,000 bytes: 9,000,000 is over, 4,500,000 is over,
        // 2,250,000 fits, so inSampleSize ends at 4. The test uses the encoded length, not the
        // pixel count.
        while (buff.length / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        // With no sampling the original bytes come back unchanged, still in their original format.
        if (options.inSampleSize == 1) {
            return buff;
        }
        options.inJustDecodeBounds = false;
        // If the bytes cannot be decoded, decodeByteArray returns null and bitmap2bytes turns that
        // into null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length, options);
        return bitmap2bytes(bitmap, Bitmap.CompressFormat.PNG);
    }

    // Decodes with a power-of-two sample size so the image fits within maxWidth x maxHeight, then re-encodes as PNG.
    private static byte[] zoom(byte[] buff, int maxWidth, int maxHeight) {
        // A null input stays null, so callers can run this straight after inputImage2bytes and
        // test once.
        if (buff == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // When the bytes are not an image, outWidth and outHeight come back as -1, both loops
        // below stop at 1, and the full decode returns null.
        BitmapFactory.decodeByteArray(buff, 0, buff.length, options);
        int height = options.outHeight;
        int width = options.outWidth;
        Log.e("========", "width:" + options.outWidth + "height:" + options.outHeight);
        // Each loop doubles the sample until max times sample reaches the source size. For 4000 x
        // 3000 into 1920 x 1080, height goes 1 (1080 < 3000), 2 (2160 < 3000), 4 (4320); width
        // goes 1, 2 (3840 < 4000), 4 (7680). The larger, 4, decodes to 1000 x 750.
        options.inSampleSize = 1;
        while (maxHeight * options.inSampleSize < height) options.inSampleSize <<= 1;
        int heightSampleSize = options.inSampleSize;
        options.inSampleSize = 1;
        while (maxWidth * options.inSampleSize < width) options.inSampleSize <<= 1;
        int widthSampleSize = options.inSampleSize;
        // Taking the larger of the two samples makes both sides fit; the smaller one could leave a
        // side over its limit.
        options.inSampleSize = heightSampleSize > widthSampleSize ? heightSampleSize : widthSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length, options);
        if (bitmap == null) return null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The result is PNG even when inSampleSize stays 1, so this call also converts the format
        // of images that already fit.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Base for jobs that end in an image file: subclasses do their request in run() and finish
     * through buff2file, onSuccess or onError, each of which reaches the listener on the main
     * thread. As an inner class it reads dir, cache and mainHandler from the enclosing instance.
     */
    public abstract class AbsRunnable implements Runnable {
        private DealImageListener listener;

        public AbsRunnable(DealImageListener listener) {
            this.listener = listener;
        }

        /**
         * Writes decoded result bytes to a new file named by the uptime clock in milliseconds with
         * a .jpg suffix, whatever the real format, registers it with the cache and reports its
         * absolute path. A null array reports buff is empty instead.
         */
        public void buff2file(byte[] buff) {
            if (buff == null) {
                onError("buff is empty");
                return;
            }
            File file = new File(dir, SystemClock.uptimeMillis() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                out.write(buff);
                out.flush();
                out.close();
                // The file is handed to the cache only after it has been written, flushed and
                // closed.
                cache.add(file);
                onSuccess(file.getAbsolutePath());
            } catch (IOException e) {
                // On a write failure the partial file is deleted so it does not stay in the result
                // folder.
                onError(e.getMessage());
                if (file.exists()) file.delete();
            } finally {
                // This close covers a write that threw before the first close; closing a
                // FileOutputStream a second time has no further effect.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Off the main thread it re-posts itself to mainHandler and returns; the re-posted call
         * then passes the thread check and notifies the listener exactly once.
         */
        public void onSuccess(String path) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onSuccess(path));
                return;
            }
            if (listener != null) listener.onSuccess(path);
        }

        /**
         * Same hand-off as onSuccess, so an error posted from the worker thread arrives after any
         * callbacks that thread posted earlier.
         */
        public void onError(String message) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onError(message));
                return;
            }
            if (listener != null) listener.onError(message);
        }
    }

    /**
     * Sends the whole Anime request, with the image embedded, as a map and saves the image that
     * comes back.
     */
    public class AnimeRunnable extends AbsRunnable {
        private InputImage target;
        private Anime anime;

        public AnimeRunnable(Anime anime, InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
            this.anime = anime;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Undecodable input reports -1 for both sizes and so also fails this 10-pixel minimum.
            if (options.outHeight < 10 || options.outWidth < 10) {
                onError("width or height in [10,5000]");
                return;
            }
            options.inSampleSize = 1;
            // Byte limit 8 * 1024 * 1024 = 8,388,608. A 20,000,000-byte 4000 x 3000 image is over
            // at 1 and at 2 (10,000,000) and fits at 4 (5,000,000), so zoom is asked for 1000 x
            // 750.
            while (bytes.length / options.inSampleSize > 8 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                // zoom derives its own sample from these sizes; for 4000 x 3000 and 1000 x 750 it
                // arrives at 4 again, while a width such as 4001 (target 1000) pushes it to 8.
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }

            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                // The encoded image is written into the caller's Anime object, whose toMap then
                // carries it into the request.
                anime.image = Base64.encodeToString(bytes, DEFAULT);
            } catch (Exception e) {
                onError(e.getMessage());
                e.printStackTrace();
                return;
            }

            try {
                // A missing body makes res null and the errorCode read throws; the catch below
                // reports it through onError.
                DealImageRes res = api.anime(anime.toMap(), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("image is null");
                        return;
                    }
                    // The reply image is Base64; decoding and saving it ends the job with the
                    // cache file path.
                    bytes = Base64.decode(res.image, DEFAULT);
                    buff2file(bytes);
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }
    }

    /**
     * Registers a face image under groupId and userId; nothing is written to disk.
     */
    public class AddRunnable extends AbsRunnable {
        private InputImage image;
        private String groupId;
        private String userId;

        public AddRunnable(DealImageListener listener, InputImage image, String groupId, String userId) {
            super(listener);
            this.image = image;
            this.groupId = groupId;
            this.userId = userId;
        }

        @Override
        @SuppressLint("SuspiciousIndentation")
        public void run() {
            // The ids are checked before the image is read, so empty ids fail without opening the
            // source.
            if (TextUtils.isEmpty(groupId)) {
                onError("groupId is empty");
                return;
            }
            if (TextUtils.isEmpty(userId)) {
                onError("userId is empty");
                return;
            }
            byte[] bytes = inputImage2bytes(image);
            if (bytes == null) {
                onError("image is null");
                return;
            }
            // There is no minimum-size check here; bytes that do not decode leave both sizes at
            // -1, so the sample stays 1 and the raw bytes are sent unchanged.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            // The loop only settles the sample size: it doubles while the width exceeds 1920 times
            // the sample or the height exceeds 1080 times it, then the body runs once and returns.
            // For 4000 x 3000 the width check raises it 1, 2, 4 (4000 <= 7680) and the height
            // passes at 4 (3000 <= 4320).
            while (true) {
                if (options.outWidth > 1920 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.outHeight > 1080 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.inSampleSize > 1) {
                    bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
                }
                if (bytes == null) {
                    onError("image is null");
                    return;
                }
                // The request body carries the Base64 image and both ids.
                AddReq req = new AddReq();
                req.image = Base64.encodeToString(bytes, DEFAULT);
                req.groupId = groupId;
                req.userId = userId;
                try {
                    DealImageRes res = api.add(req, accessToken).execute().body();
                    // A missing body throws here and is reported through the catch.
                    if (res.errorCode == 0) {
                        // Success passes an empty string, as no file path exists for this job.
                        onSuccess("");
                    } else {
                        onError(res.errorMsg);
                    }
                } catch (Exception e) {
                    onError(e.getMessage());
                }
                return;
            }
        }
    }

    /**
     * Recognises a bank card image and hands the whole BankcardRes to its own listener type, so it
     * implements Runnable directly with its own main-thread hand-off instead of extending
     * AbsRunnable.
     */
    public class BankcardRunnable implements Runnable {
        private InputImage image;
        private BankcardListener listener;
        private MultiSearchRes.User user;

        public BankcardRunnable(BankcardListener listener, InputImage image) {
            this.image = image;
            this.listener = listener;
        }

        @Override
        @SuppressLint("SuspiciousIndentation")
        public void run() {
            byte[] bytes = inputImage2bytes(image);
            if (bytes == null) {
                onError("image is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            // Same sample search as in AddRunnable: both sides end within 1920 x 1080 times the
            // sample, then one request is sent.
            while (true) {
                if (options.outWidth > 1920 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.outHeight > 1080 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.inSampleSize > 1) {
                    bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
                }
                if (bytes == null) {
                    onError("image is null");
                    return;
                }
                try {
                    // Only IOException is caught, so a missing body reaches the listener as a null
                    // BankcardRes, and any error code inside the body is left for the listener to
                    // read.
                    BankcardRes res = api.bankcard(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                    onSuccess(res);
                } catch (IOException e) {
                    onError(e.getMessage());
                }
                return;
            }
        }

        /**
         * Same main-thread re-post as AbsRunnable.onSuccess, typed for BankcardRes.
         */
        private void onSuccess(BankcardRes res) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onSuccess(res));
                return;
            }
            if (listener != null) listener.onSuccess(res);
        }

        private void onError(String message) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onError(message));
                return;
            }
            if (listener != null) listener.onError(message);
        }
    }

    /**
     * Segments the person in the image and saves the foreground layer returned by the service.
     */
    public class BodySegRunnable extends AbsRunnable {
        private InputImage target;

        public BodySegRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // This check needs at least 50 pixels on each side, a higher minimum than the 10 used
            // by other jobs.
            if (options.outHeight < 50 || options.outWidth < 50) {
                onError("width or height in [10,5000]");
                return;
            }
            options.inSampleSize = 1;
            // Limit 3 * 1024 * 1024 = 3,145,728 bytes. A 7,000,000-byte input is over at 1 and at
            // 2 (3,500,000) and fits at 4 (1,750,000), so sample 4.
            while (bytes.length / options.inSampleSize > 3L * 1024L * 1024L) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }

            if (bytes == null) {
                onError("target is null");
                return;
            }

            BodySeg bodySeg = new BodySeg();
            try {
                bodySeg.image = Base64.encodeToString(bytes, DEFAULT);
            } catch (Exception e) {
                onError(e.getMessage());
                e.printStackTrace();
                return;
            }

            try {
                DealImageRes res = api.bodySeg(bodySeg.toMap(), accessToken).execute().body();
                if (res.errorCode == 0) {
                    // Success is read from the foreground field here, not from image as in most
                    // other jobs.
                    if (TextUtils.isEmpty(res.foreground)) {
                        onError("image is null");
                        return;
                    }
                    bytes = Base64.decode(res.foreground, DEFAULT);
                    buff2file(bytes);
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }
    }


    /**
     * Same flow as BankcardRunnable, calling the business licence endpoint and handing over a
     * BusinessLicenseRes.
     */
    public class BusinessLicenseRunnable implements Runnable {
        private InputImage image;
        private BusinessLicenseListener listener;
        private MultiSearchRes.User user;

        public BusinessLicenseRunnable(BusinessLicenseListener listener, InputImage image) {
            this.image = image;
            this.listener = listener;
        }

        @Override
        @SuppressLint("SuspiciousIndentation")
        public void run() {
            byte[] bytes = inputImage2bytes(image);
            if (bytes == null) {
                onError("image is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (true) {
                if (options.outWidth > 1920 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.outHeight > 1080 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.inSampleSize > 1) {
                    bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
                }
                if (bytes == null) {
                    onError("image is null");
                    return;
                }
                try {
                    // As in BankcardRunnable, only IOException is caught and a missing body is
                    // passed on as null.
                    BusinessLicenseRes res = api.businessLicense(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                    onSuccess(res);
                } catch (IOException e) {
                    onError(e.getMessage());
                }
                return;
            }
        }

        /**
         * Main-thread hand-off for the licence result, mirroring the bank card one.
         */
        private void onSuccess(BusinessLicenseRes res) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onSuccess(res));
                return;
            }
            if (listener != null) listener.onSuccess(res);
        }

        private void onError(String message) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onError(message));
                return;
            }
            if (listener != null) listener.onError(message);
        }
    }

    /**
     * Colour enhancement: the input is first scaled to fit 1920 x 1080 and converted to PNG, then
     * shrunk again only if that PNG still exceeds 8 MiB.
     */
    public class ColorEnhanceRunnable extends AbsRunnable {
        private InputImage target;

        public ColorEnhanceRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            // zoom returns null for a null or undecodable input, so this single check covers a
            // failed read as well.
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            // A 1920 x 1080 PNG of 9,000,000 bytes gives sample 2 (4,500,000 fits 8,388,608), and
            // the second zoom targets 960 x 540.
            while (bytes.length / options.inSampleSize > 8 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }

            if (bytes == null) {
                onError("target is null");
                return;
            }

            try {
                DealImageRes res = api.colorEnhance(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    // The decoded bytes become a cache file whose path goes to the listener.
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Colourizes the image with the same two-stage shrinking as ColorEnhanceRunnable; 8192 * 1024
     * is the same 8,388,608-byte limit.
     */
    public class ColourizeRunnable extends AbsRunnable {
        private InputImage target;

        public ColourizeRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 8192 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                DealImageRes res = api.colourize(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                // A non-zero errorCode passes the service message through; a zero code with an
                // empty image also counts as failure.
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Same pipeline as ColorEnhanceRunnable, posting to the contrast endpoint.
     */
    public class ContrastEnhanceRunnable extends AbsRunnable {
        private InputImage target;

        public ContrastEnhanceRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 8192 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                // A missing body throws on res.errorCode and lands in the catch, reported with the
                // exception message.
                DealImageRes res = api.contrastEnhance(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Recognises currency in the image and passes the raw CurrencyRes to a CurrencyListener on the
     * main thread.
     */
    public class CurrencyRunnable implements Runnable {
        private InputImage target;
        private CurrencyListener listener;

        public CurrencyRunnable(InputImage target, CurrencyListener listener) {
            this.target = target;
            this.listener = listener;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Rejects images under 10 pixels on a side, undecodable ones included since they
            // report -1.
            if (options.outHeight < 10 || options.outWidth < 10) {
                onError("width or height in [10,5000]");
                return;
            }
            options.inSampleSize = 1;
            // Limit 4 * 1024 * 1024 = 4,194,304 bytes; no 1920 x 1080 pre-scaling happens in this
            // job.
            while (bytes.length / options.inSampleSize > 4 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                CurrencyRes res = api.currency(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                // There is no error-code check: whatever the body holds, or null when it is
                // missing, goes to onSuccess, and the listener must read any error fields itself.
                onSuccess(res);
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }

        private void onSuccess(CurrencyRes currencyRes) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onSuccess(currencyRes));
                return;
            }
            if (listener != null) listener.onSuccess(currencyRes);
        }

        private void onError(String message) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onError(message));
                return;
            }
            if (listener != null) listener.onError(message);
        }
    }

    /**
     * Applies one of the numbered preset styles and saves the result.
     */
    public class CustomizeStylizationRunnable extends AbsRunnable {
        private InputImage target;
        private int styleId;

        public CustomizeStylizationRunnable(InputImage target, int styleId, DealImageListener listener) {
            super(listener);
            this.target = target;
            // Values outside 0 to 29 fall back to 0: -1 and 35 both become 0, while 12 stays 12.
            this.styleId = styleId < 0 || styleId > 29 ? 0 : styleId;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            // This job uses a 4 MiB limit, half of the 8 MiB used by the colour jobs.
            while (bytes.length / options.inSampleSize > 4 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                DealImageRes res = api.customizeStylization(Base64.encodeToString(bytes, DEFAULT), styleId, accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Stylizes the target after a second, caller-supplied style image; both pass through the same
     * 1920 x 1080 and 4 MiB shrinking before one request carries them.
     */
    public class CustomizeStylizationByImageRunnable extends AbsRunnable {
        private InputImage target;
        private InputImage styleImage;

        public CustomizeStylizationByImageRunnable(InputImage target, InputImage styleImage, DealImageListener listener) {
            super(listener);
            this.target = target;
            this.styleImage = styleImage;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 4 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }

            //image2
            byte[] styleBytes = inputImage2bytes(styleImage);
            styleBytes = zoom(styleBytes, 1920, 1080);
            // A style image that cannot be read or decoded reports the same target is null message
            // as the target itself.
            if (styleBytes == null) {
                onError("target is null");
                return;
            }
            // The options object is reused for the style image; inSampleSize is reset to 1 below
            // before the byte-size loop.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(styleBytes, 0, styleBytes.length, options);
            options.inSampleSize = 1;
            while (styleBytes.length / options.inSampleSize > 4 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                styleBytes = zoom(styleBytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (styleBytes == null) {
                onError("target is null");
                return;
            }

            try {
                // Target and style image travel as two Base64 strings in one request.
                DealImageRes res = api.customizeStylization(Base64.encodeToString(bytes, DEFAULT), Base64.encodeToString(styleBytes, DEFAULT), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Removes haze using the 1920 x 1080 then 8 MiB pipeline.
     */
    public class DehazeRunnable extends AbsRunnable {
        private InputImage target;

        public DehazeRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 8192 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                DealImageRes res = api.dehaze(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Denoises with a caller-chosen option and a 4 MiB limit.
     */
    public class DenoiseRunnable extends AbsRunnable {
        private InputImage target;
        private int option;

        public DenoiseRunnable(InputImage target, int option, DealImageListener listener) {
            super(listener);
            this.target = target;
            // option is kept as given; no range check happens in this class.
            this.option = option;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 4 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                DealImageRes res = api.denoise(Base64.encodeToString(bytes, DEFAULT), option, accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Repairs a document photo and saves the repaired image.
     */
    public class DocRepairRunnable extends AbsRunnable {
        private InputImage target;

        public DocRepairRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 8192 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                DocRepairRes res = api.docRepair(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                // This reply is judged only by a non-empty result string; no error code is read,
                // and a missing body throws here into the catch.
                if (!TextUtils.isEmpty(res.result)) {
                    buff2file(Base64.decode(res.result, DEFAULT));
                } else {
                    onError("result is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }
    }

    /**
     * Sends an Editor request with the image embedded; the caller's Editor object carries the
     * remaining settings.
     */
    public class EditorRunnable extends AbsRunnable {
        private InputImage target;
        private Editor editor;

        public EditorRunnable(Editor editor, InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
            this.editor = editor;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Both sides must be at least 256 pixels; undecodable input also fails here, with -1
            // sizes.
            if (options.outHeight < 256 || options.outWidth < 256) {
                onError("image size must to  up 256*256");
                return;
            }
            // Unlike most jobs there is no byte limit: the image is only scaled to fit 4096 x
            // 4096, and always re-encoded as PNG.
            bytes = zoom(bytes, 4096, 4096);

            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                editor.image = Base64.encodeToString(bytes, DEFAULT);
                // imageType marks the image field as holding Base64 data.
                editor.imageType = "BASE64";
            } catch (Exception e) {
                onError(e.getMessage());
                e.printStackTrace();
                return;
            }

            try {
                DealImageRes res = api.editor(editor, accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (res.result != null) {
                        // The image sits inside res.result here, not at the top level of the
                        // reply.
                        buff2file(Base64.decode(res.result.image, DEFAULT));
                    } else {
                        onError("result is null");
                    }
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }
    }

    /**
     * Recognises formulas with the same shape as CurrencyRunnable: 10-pixel minimum, 4 MiB limit
     * and the raw FormulaRes handed to the listener.
     */
    public class FormulaRunnable implements Runnable {
        private InputImage target;
        private FormulaListener listener;

        public FormulaRunnable(InputImage target, FormulaListener listener) {
            this.target = target;
            this.listener = listener;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outHeight < 10 || options.outWidth < 10) {
                onError("width or height in [10,5000]");
                return;
            }
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 4 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                FormulaRes res = api.formula(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                // No error-code check; a missing body reaches the listener as null.
                onSuccess(res);
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }

        private void onSuccess(FormulaRes formulaRes) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onSuccess(formulaRes));
                return;
            }
            if (listener != null) listener.onSuccess(formulaRes);
        }

        private void onError(String message) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onError(message));
                return;
            }
            if (listener != null) listener.onError(message);
        }
    }

    /**
     * Reads QR codes with the same flow as FormulaRunnable, handing a QrcodeRes over unchecked.
     */
    public class QrcodeRunnable implements Runnable {
        private InputImage target;
        private QrcodeListener listener;

        public QrcodeRunnable(InputImage target, QrcodeListener listener) {
            this.target = target;
            this.listener = listener;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outHeight < 10 || options.outWidth < 10) {
                onError("width or height in [10,5000]");
                return;
            }
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 4 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                QrcodeRes res = api.qrcode(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                onSuccess(res);
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }

        private void onSuccess(QrcodeRes qrcodeRes) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onSuccess(qrcodeRes));
                return;
            }
            if (listener != null) listener.onSuccess(qrcodeRes);
        }

        private void onError(String message) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onError(message));
                return;
            }
            if (listener != null) listener.onError(message);
        }
    }

    /**
     * Raises image definition using the 1920 x 1080 then 8 MiB pipeline.
     */
    public class ImageDefinitionEnhanceRunnable extends AbsRunnable {
        private InputImage target;

        public ImageDefinitionEnhanceRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 8192 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                DealImageRes res = api.imageDefinitionEnhance(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Quality enhancement with 1920 x 1080 pre-scaling and a 4 MiB byte limit.
     */
    public class ImageQualityEnhanceRunnable extends AbsRunnable {
        private InputImage target;

        public ImageQualityEnhanceRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 4 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                DealImageRes res = api.imageQualityEnhance(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Fills the listed rectangles of the image and saves the result.
     */
    public class InpaintingRunnable extends AbsRunnable {
        private InputImage target;
        private List<Inpainting.Rectangle> rectangles;

        public InpaintingRunnable(InputImage target, DealImageListener listener, List<Inpainting.Rectangle> rectangles) {
            super(listener);
            this.target = target;
            this.rectangles = rectangles;
        }

        @Override
        public void run() {
            // Rectangles are validated first, before the image is opened or decoded.
            if (rectangles == null || rectangles.isEmpty()) {
                onError("rectangles is null");
                return;
            }
            byte[] bytes = inputImage2bytes(target);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outHeight < 10 || options.outWidth < 10) {
                onError("width or height in [10,5000]");
                return;
            }
            options.inSampleSize = 1;
            // Same 8,388,608-byte limit as AnimeRunnable, applied without any pixel pre-scaling.
            while (bytes.length / options.inSampleSize > 8 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }

            if (bytes == null) {
                onError("target is null");
                return;
            }
            Inpainting inpainting = new Inpainting();
            try {
                inpainting.image = Base64.encodeToString(bytes, DEFAULT);
            } catch (Exception e) {
                onError(e.getMessage());
                e.printStackTrace();
                return;
            }
            // The caller's list is attached as it is, alongside the Base64 image, in one request
            // object.
            inpainting.rectangles = rectangles;
            try {
                DealImageRes res = api.inpainting(inpainting, accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("image is null");
                        return;
                    }
                    bytes = Base64.decode(res.image, DEFAULT);
                    buff2file(bytes);
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }
    }

    /**
     * Merges the target face into the template image; both are scaled to fit 1920 x 1080 and no
     * byte-size limit applies.
     */
    public class MergeRunnable extends AbsRunnable {
        private InputImage target;
        private InputImage template;

        public MergeRunnable(InputImage target, InputImage template, DealImageListener listener) {
            super(listener);
            this.target = target;
            this.template = template;
        }

        @Override
        public void run() {
            byte[] targetBytes = inputImage2bytes(target);
            targetBytes = zoom(targetBytes, 1920, 1080);
            if (targetBytes == null) {
                onError("target is null");
                return;
            }
            byte[] templateBytes = inputImage2bytes(template);
            templateBytes = zoom(templateBytes, 1920, 1080);
            if (templateBytes == null) {
                onError("temple is null");
                return;
            }
            Merge merge = new Merge();
            try {
                // Template and target are each wrapped in a Merge.Image holding Base64 data.
                Merge.Image imageTemplate = new Merge.Image();
                imageTemplate.image = Base64.encodeToString(templateBytes, DEFAULT);
                merge.imageTemplate = imageTemplate;


                Merge.Image imageTarget = new Merge.Image();
                imageTarget.image = Base64.encodeToString(targetBytes, DEFAULT);
                merge.imageTarget = imageTarget;

            } catch (Exception e) {
                onError(e.getMessage());
                return;
            }

            try {
                DealImageRes res = api.merge(merge, accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (res.result != null) {
                        // The merged image is read from result.mergeImage.
                        buff2file(Base64.decode(res.result.mergeImage, DEFAULT));
                    } else {
                        onError("result is null");
                    }
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Searches a face across many groups. It can report onError several times and then onSuccess
     * once, because each failing batch reports on its own.
     */
    public class MultiSearchRunnable implements Runnable {
        private InputImage image;
        private String[] groupIds;
        /**
         * One request object serves every batch: the image is set once and only the group list
         * changes per request.
         */
        private MultiSearchReq req;
        private MultiSearchRes.User user;
        private MultiSearchListener listener;

        public MultiSearchRunnable(MultiSearchListener listener, InputImage image, String... groupIds) {
            this.image = image;
            this.groupIds = groupIds;
            this.listener = listener;
            req = new MultiSearchReq();
        }

        @Override
        @SuppressLint("SuspiciousIndentation")
        public void run() {
            // An empty id list fails before the image is read.
            if (groupIds == null || groupIds.length <= 0) {
                onError("groupIds is empty");
                return;
            }
            byte[] bytes = inputImage2bytes(image);
            if (bytes == null) {
                onError("image is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            // Same sample search as in AddRunnable, capping both sides to 1920 x 1080 times the
            // sample before the batches run.
            while (true) {
                if (options.outWidth > 1920 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.outHeight > 1080 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.inSampleSize > 1) {
                    bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
                }
                if (bytes == null) {
                    onError("image is null");
                    return;
                }

                // Set once before the batch loop; request only swaps in each slice of group ids.
                req.setImage(Base64.encodeToString(bytes, DEFAULT));

                // Searches the groups in batches of 10
                int total = groupIds.length;
                int index = 0, last = 10;
                // Orders users by score, highest first. The comparator treats equal scores as
                // equal, so the set keeps one user per distinct score.
                SortedSet<MultiSearchRes.User> set = new TreeSet<>(new ScoreDescendingComparator());
                // Batches cover groupIds in slices of 10. With 25 ids the requests are [0,10),
                // [10,20) and then, once last reaches 30 and passes total, the tail [20,25); with
                // 10 ids [0,10) is the only one. A null result from any slice is skipped, so later
                // groups are still searched.
                while (true) {
                    Log.e("=====", "index：" + index + " last：" + last);
                    if (last >= total) {
                        List<MultiSearchRes.User> users = request(index, total);
                        if (users != null) set.addAll(users);
                        break;
                    } else {
                        List<MultiSearchRes.User> users = request(index, last);
                        if (users != null) set.addAll(users);
                    }
                    index = last;
                    last = last + 10;
                }
                // An empty set covers both "no face matched" and "a batch failed". In the second
                // case the listener has already had onError from request, counted in onErrorTimes.
                if (set.size() <= 0) {
                    if (onErrorTimes < 1) onError("not found");
                } else onSuccess(set);
                return;
            }
        }

        /**
         * Copies groupIds[start, end) into a fresh array and sends it together with the image
         * already set on req. For start 10 and end 20 the array holds ids 10 to 19. Returns null
         * on a non-zero error code, a missing result, a missing or empty face list, or an
         * exception such as a missing body. The error-code and exception paths also call onError,
         * so a listener can hear onError from one batch and still get onSuccess afterwards with
         * users from other batches.
         */
        private List<MultiSearchRes.User> request(int start, int end) {
            String[] arr = new String[end - start];
            for (int i = start; i < end; i++) {
                arr[i - start] = groupIds[i];
            }
            try {
                MultiSearchRes res = api.multiSearch(req.setGroupIdList(arr), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (res.result != null) {
                        if (res.result.faceList != null && res.result.faceList.size() > 0) {
                            List<MultiSearchRes.User> users = new ArrayList<>();
                            for (MultiSearchRes.Face face : res.result.faceList) {
                                if (face.userList != null && face.userList.size() > 0) {
                                    users.addAll(face.userList);
                                }
                            }
                            return users;
                        }
                    } else {
                        return null;
                    }
                } else {
                    onErrorTimes++;
                    onError(res.errorMsg);
                    return null;
                }
            } catch (Exception e) {
                onErrorTimes++;
                onError(e.getMessage());
            }
            return null;
        }

        /**
         * Counts batches that ended in onError; checked after the loop so that not found is not
         * sent when failures have already reached the listener.
         */
        public int onErrorTimes = 0;

        private void onSuccess(SortedSet<MultiSearchRes.User> users) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onSuccess(users));
                return;
            }
            if (listener != null) listener.onSuccess(users);
        }

        private void onError(String message) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onError(message));
                return;
            }
            if (listener != null) listener.onError(message);
        }

        /**
         * compare returns 1 when o2 scores higher, placing o2 first; with scores 90 and 70,
         * compare on the 70 user then the 90 user gives 1, so 90 sorts ahead.
         */
        public class ScoreDescendingComparator implements Comparator<MultiSearchRes.User> {

            @Override
            public int compare(MultiSearchRes.User o1, MultiSearchRes.User o2) {
                if (o2.score > o1.score) return 1;
                if (o2.score < o1.score) return -1;
                return 0;
            }
        }
    }

    /**
     * Same flow as BankcardRunnable, calling the passport endpoint and handing over a PassportRes.
     */
    public class PassportRunnable implements Runnable {
        private InputImage image;
        private PassportListener listener;
        private MultiSearchRes.User user;

        public PassportRunnable(PassportListener listener, InputImage image) {
            this.image = image;
            this.listener = listener;
        }

        @Override
        @SuppressLint("SuspiciousIndentation")
        public void run() {

            byte[] bytes = inputImage2bytes(image);
            if (bytes == null) {
                onError("image is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (true) {
                if (options.outWidth > 1920 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.outHeight > 1080 * options.inSampleSize) {
                    options.inSampleSize <<= 1;
                    continue;
                }
                if (options.inSampleSize > 1) {
                    bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
                }
                if (bytes == null) {
                    onError("image is null");
                    return;
                }
                try {
                    // Only IOException is caught; a missing body is passed to onSuccess as null.
                    PassportRes res = api.passport(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                    onSuccess(res);
                } catch (IOException e) {
                    onError(e.getMessage());
                }
                return;
            }
        }

        private void onSuccess(PassportRes res) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onSuccess(res));
                return;
            }
            if (listener != null) listener.onSuccess(res);
        }

        private void onError(String message) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> onError(message));
                return;
            }
            if (listener != null) listener.onError(message);
        }
    }

    /**
     * Removes handwriting from the image and saves the processed version.
     */
    public class RemoveHandwritingRunnable extends AbsRunnable {
        private InputImage target;

        public RemoveHandwritingRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {
            byte[] bytes = inputImage2bytes(target);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outHeight < 10 || options.outWidth < 10) {
                onError("width or height in [10,5000]");
                return;
            }
            options.inSampleSize = 1;
            // 4 MiB limit with no pixel pre-scaling, after a 10-pixel minimum.
            while (bytes.length / options.inSampleSize > 4 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                RemoveHandwritingRes res = api.removeHandwriting(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                // Success is judged by imageProcessed alone; a missing body throws here and is
                // caught below.
                if (TextUtils.isEmpty(res.imageProcessed)) {
                    onError("imageProcessed is empty");
                    return;
                }
                buff2file(Base64.decode(res.imageProcessed, DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }
    }

    /**
     * Removes moire patterns using the 1920 x 1080 then 8 MiB pipeline.
     */
    public class RemoveMoireRunnable extends AbsRunnable {
        private InputImage target;

        public RemoveMoireRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {

            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 8192 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                DealImageRes res = api.removeMoire(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Submits a text-to-image task, then polls for its result on the worker thread, holding it for
     * up to about 60 seconds.
     */
    public class AiDrawRunnable extends AbsRunnable {
        private Txt2img txt2img;

        public AiDrawRunnable(DealImageListener listener, Txt2img txt2img) {
            super(listener);
            this.txt2img = txt2img;
        }

        @Override
        public void run() {
            try {
                Txt2imgRes res = api.txt2img(txt2img, accessToken).execute().body();
                // A missing body ends the job before any polling.
                if (res == null) {
                    onError("draw error");
                    return;
                }
                // A reply without data carries the service error message instead, which goes to
                // the listener.
                if (res.data == null) {
                    onError(res.errorMsg);
                    return;
                }
                GetImg getImg = null;
                long start = SystemClock.uptimeMillis();
                // Polls every 3 seconds for at most 60 seconds until the drawing is done
                while (SystemClock.uptimeMillis() - start < (3000L * 20L)) {
                    // The data from the submit reply is sent back on every poll to ask about that
                    // task.
                    getImg = api.getImg(res.data, accessToken).execute().body();
                    if (getImg == null || getImg.data == null) {
                        onError("get draw data error");
                        return;
                    }
                    // Status 0 means the task is still pending: sleep and ask again. Any other
                    // status ends polling, and then URLs must be present.
                    if (getImg.data.status == 0) {
                        try {
                            // An interrupt is only logged; polling continues until the time check
                            // ends it.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.e("aaaaaaa", (SystemClock.uptimeMillis() - start) + "");
                    } else {
                        if (getImg.data.urls == null || getImg.data.urls.isEmpty()) {
                            onError("get draw urls error");
                            return;
                        } else break;
                    }
                }
                // Reached after a break or a timeout; a timeout leaves the last pending reply,
                // which fails here when it has no URLs.
                if (getImg == null || getImg.data == null || getImg.data.urls == null || getImg.data.urls.isEmpty()) {
                    onError("get draw error");
                } else {
                    // Joins the non-empty URLs with semicolons, then drops the trailing one: URLs
                    // a and b build a;b; and are passed on as a;b.
                    StringBuilder builder = new StringBuilder();
                    for (GetImg.ImageUrl imageUrl : getImg.data.urls) {
                        if (!TextUtils.isEmpty(imageUrl.image)) {
                            builder.append(imageUrl.image).append(";");
                        }
                    }
                    if (builder.length() > 0) {
                        onSuccess(builder.substring(0, builder.length() - 1));
                    } else onError("not found image");
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Restores stretched images using the 1920 x 1080 then 8 MiB pipeline.
     */
    public class StretchRestoreRunnable extends AbsRunnable {
        private InputImage target;

        public StretchRestoreRunnable(InputImage target, DealImageListener listener) {
            super(listener);
            this.target = target;
        }

        @Override
        public void run() {

            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (bytes.length / options.inSampleSize > 8192 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }
            try {
                DealImageRes res = api.stretchRestore(Base64.encodeToString(bytes, DEFAULT), accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * Converts the image to a named style and saves the result.
     */
    public class StyleTransRunnable extends AbsRunnable {
        private InputImage target;
        private String option;

        public StyleTransRunnable(InputImage target, String option, DealImageListener listener) {
            super(listener);
            this.target = target;
            // TextUtils.isEmpty is true for null as well, so both null and empty options become
            // cartoon.
            this.option = TextUtils.isEmpty(option) ? "cartoon" : option;
        }

        @Override
        public void run() {
            //image1920 * 1080 and  8M
            byte[] bytes = inputImage2bytes(target);
            bytes = zoom(bytes, 1920, 1080);
            if (bytes == null) {
                onError("target is null");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            // 8 * 1024 * 1024 equals the 8192 * 1024 written in the other 8 MiB jobs.
            while (bytes.length / options.inSampleSize > 8 * 1024 * 1024) {
                options.inSampleSize *= 2;
            }
            if (options.inSampleSize > 1) {
                bytes = zoom(bytes, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
            }
            if (bytes == null) {
                onError("target is null");
                return;
            }

            try {
                DealImageRes res = api.styleTrans(Base64.encodeToString(bytes, DEFAULT), option, accessToken).execute().body();
                if (res.errorCode == 0) {
                    if (TextUtils.isEmpty(res.image)) {
                        onError("result is null");
                        return;
                    }
                    buff2file(Base64.decode(res.image, DEFAULT));
                } else {
                    onError(res.errorMsg);
                }
            } catch (Exception e) {
                onError(e.getMessage());
            }
        }
    }

    /**
     * These static accessors expose one instance's internals to other classes; each field read
     * here is null until init sets it, except mainHandler.
     */
    public static BaiDuAiApi getApi(BaiDuAi ai) {
        return ai.api;
    }

    /**
     * Returns the cache that buff2file registers result files with.
     */
    public static FileLruCache getCache(BaiDuAi ai) {
        return ai.cache;
    }

    /**
     * Returns the folder that result files are written to.
     */
    public static File getDir(BaiDuAi ai) {
        return ai.dir;
    }

    /**
     * Returns the main-thread handler, available from construction onward.
     */
    public static Handler getMainHandler(BaiDuAi ai) {
        return ai.mainHandler;
    }

    /**
     * Sets the token directly, skipping the token request; isInit then passes once it is
     * non-empty, while api and handler still come only from init.
     */
    public static void setAccessToken(BaiDuAi ai, String accessToken) {
        ai.accessToken = accessToken;
    }

    /**
     * Reads an InputImage fully on the calling thread, with the same null rules as
     * inputImage2bytes.
     */
    public static byte[] getImageBytes(BaiDuAi baiDuAi, InputImage image) {
        return baiDuAi.inputImage2bytes(image);
    }


    /**
     * Public route to the size-based zoom; the result is PNG bytes, or null for null or
     * undecodable input.
     */
    public static byte[] zoomBytes(byte[] buff, int maxWidth, int maxHeight) {
        return zoom(buff, maxWidth, maxHeight);
    }

    /**
     * Returns the current token, null or empty before one has been stored.
     */
    public static String getAccessToken(BaiDuAi baiDuAi) {
        return baiDuAi.accessToken;
    }

}
