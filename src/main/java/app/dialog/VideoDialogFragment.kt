package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import com.belvovia.app_real.R
import com.belvovia.common.CommonApplication
import constant.CodeType
import camera.CameraSettings

/**
 * Shows a looping tutorial video with a title and description, all chosen by
 * CameraSettings.currentCode(). setupVideo picks one of four raw video resources and sets the
 * matching texts. It then takes one frame from the video with MediaMetadataRetriever and shows it
 * in the image view as a placeholder. When the VideoView is prepared, playback loops, and once the
 * player reports that video rendering has started, the placeholder is hidden. As in the cancel
 * dialog, setupWindow runs before the layout is inflated.
 */
class VideoDialogFragment : DialogFragment() {

    /**
     * These view references are assigned in setupVideo and stay null until then. onVideoInfo reads
     * them later, from the player's callbacks.
     */
    var startButton: TextView? = null
    var videoView: VideoView? = null
    var imageView: ImageView? = null
    var title: TextView? = null
    var content: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupWindow()
        val view = inflater.inflate(R.layout.dialog_real_function, container, false)
        setupVideo(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        if (dialog == null) return
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val window = dialog!!.window!!
        window.attributes.gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setupVideo(view: View) {
        startButton = view.findViewById(R.id.tv_start)
        startButton?.setOnClickListener(::onCloseClicked)
        imageView = view.findViewById(R.id.iv_video)
        videoView = view.findViewById(R.id.videoView)
        title = view.findViewById(R.id.tv_title)
        content = view.findViewById(R.id.tv_content)
        // Only the three listed codes get their own title, text and video. Any other value,
        // including an unknown code, falls through to the get-text set.
        val currentCode = CameraSettings.currentCode()
        val videoUri: Uri
        if (currentCode == CodeType.ONE_CODE.code) {
            title?.text = getString(R.string.photo_scan_text)
            content?.text = getString(R.string.photo_scan_text_content)
            // The android.resource URI is the package name plus the raw resource's ID. The same
            // URI feeds both the metadata retriever and the VideoView.
            videoUri = Uri.parse("android.resource://" + requireActivity().packageName + "/" + R.raw.scan_text)
        }else if (currentCode == CodeType.TWO_CODE.code) {
            title?.text = getString(R.string.photo_id_card)
            content?.text = getString(R.string.photo_id_card_content)
            videoUri = Uri.parse("android.resource://" + requireActivity().packageName + "/" + R.raw.id_card)
        }else if (currentCode == CodeType.THREE_CODE.code) {
            title?.text = getString(R.string.photo_translate)
            content?.text = getString(R.string.photo_translate_content)
            videoUri = Uri.parse("android.resource://" + requireActivity().packageName + "/" + R.raw.translate)
        } else {
            title?.text = getString(R.string.photo_get_text)
            content?.text = getString(R.string.photo_get_text_content)
            videoUri = Uri.parse("android.resource://" + requireActivity().packageName + "/" + R.raw.get_text)
        }
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(CommonApplication.context, videoUri)
        // preview frame shown until the video starts rendering
        val bitmap = retriever.getFrameAtTime()
        imageView?.setImageBitmap(bitmap)
        // The retriever is needed for only this one bitmap, so it is released right away.
        retriever.release()

        videoView?.setVideoURI(videoUri)
        videoView?.setOnPreparedListener { mediaPlayer -> onVideoPrepared(mediaPlayer) }
        // Playback is started here, and the prepared callback starts it again and turns on looping
        // once the player is ready.
        videoView?.start()
    }

    /**
     * Called from onCreateView before inflation; requestFeature has to come before the window
     * content is set.
     */
    fun setupWindow() {
        val attributes: WindowManager.LayoutParams = dialog?.window!!.attributes
        attributes.gravity = Gravity.CENTER
        dialog?.window!!.attributes = attributes
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
        // Looping is set on the prepared player, so the clip repeats until the dialog is closed.
        mediaPlayer.isLooping = true
        mediaPlayer.setOnInfoListener(MediaPlayer.OnInfoListener { mp, what, extra -> onVideoInfo(mp, what, extra) })
    }

    private fun onVideoInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // The first rendered frame makes the live video visible: the view's background is cleared
        // and the placeholder image is removed from the layout.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            videoView?.setBackgroundColor(Color.TRANSPARENT)
            imageView?.visibility = View.GONE
        }
        // Every info event is reported as handled, not only the rendering-start event.
        return true
    }

    fun onCloseClicked(view: View) {
        // Unlike dismiss(), this still dismisses the dialog after the host's state has been saved,
        // instead of throwing.
        dismissAllowingStateLoss()
    }
}
