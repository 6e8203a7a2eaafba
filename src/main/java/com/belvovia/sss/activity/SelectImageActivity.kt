/*
 * Runs a single-choice picker over two lists that share their data with the adapters: albums for
 * the album list and items for the photo grid. Two view models load the data, and their observers
 * replace each list's contents in place and refresh its adapter. Choosing an album marks it alone
 * as selected, shows its name as the title and loads that album's photos. Choosing a photo marks
 * it alone, and confirm returns the marked photo's path as the activity result.
 */
package com.belvovia.sss.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SelectImageBinding
import app.gallery.AlbumListViewModel
import app.gallery.ImageItemViewModel
import app.selectimage.ImageItemAdapter
import app.selectimage.SelectImageAdapter
import com.belvovia.common.ui.base.BaseActivity
import com.belvovia.sss.model.SelectImageItemModel
import com.belvovia.sss.model.SelectImageModel
import util.ToastUtil

/**
 * The gallery picker: the photos of one album (all images first), the album list under the title,
 * one photo picked, confirm returns its path (EXTRA_PATH) to the caller.
 */
class SelectImageActivity : BaseActivity() {

    companion object {
        const val EXTRA_PATH = "path"

        /** The permission MediaStore needs for other apps' images on this system. */
        val READ_PERMISSION =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
    }

    private val binding by lazy {
        SelectImageBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private val albumListViewModel by viewModels<AlbumListViewModel>()
    private val imageItemViewModel by viewModels<ImageItemViewModel>()
    /**
     * The adapters hold these same list objects, so the lists are cleared and refilled but never
     * replaced.
     */
    private val albums = mutableListOf<SelectImageModel>()
    private val items = mutableListOf<SelectImageItemModel>()
    private lateinit var albumAdapter: SelectImageAdapter
    private lateinit var itemAdapter: ImageItemAdapter

    override fun initViews() {
        albumAdapter = SelectImageAdapter(this, albums)
        albumAdapter.setListener { position -> selectAlbum(position) }
        binding.rvCatalogue.layoutManager = LinearLayoutManager(this)
        binding.rvCatalogue.adapter = albumAdapter

        itemAdapter = ImageItemAdapter(this, items)
        itemAdapter.setListener { position -> selectItem(position) }
        // Four photos per row of the grid.
        binding.rvPhoto.layoutManager = GridLayoutManager(this, 4)
        binding.rvPhoto.adapter = itemAdapter

        binding.imgBack.setOnClickListener { finish() }
        // The title opens and closes the album list; a tap beside the list closes it.
        binding.tvTitle.setOnClickListener { showAlbums(binding.floatRelativeLayout.visibility != View.VISIBLE) }
        binding.floatRelativeLayout.setOnClickListener { showAlbums(false) }
        binding.tvConfirm.setOnClickListener { confirm() }

        albumListViewModel.getAlbums().observe(this) { list ->
            albums.clear()
            albums.addAll(list)
            albumAdapter.notifyDataSetChanged()
        }
        imageItemViewModel.getItems().observe(this) { list ->
            items.clear()
            items.addAll(list)
            itemAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        albumListViewModel.loadAlbums(this)
        // -1: the images of every album, the entry the album list starts on.
        imageItemViewModel.loadItems(-1, this)
    }

    private fun showAlbums(show: Boolean) {
        binding.floatRelativeLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun selectAlbum(position: Int) {
        // Every album is rewritten, so exactly one ends up marked. For example, tapping position 2
        // clears the previous mark and sets the mark on index 2.
        albums.forEachIndexed { index, album -> album.isSelect = index == position }
        albumAdapter.notifyDataSetChanged()
        binding.tvTitle.text = albums[position].name
        showAlbums(false)
        // The album's id decides which photos load; the items observer then replaces the grid's
        // contents.
        imageItemViewModel.loadItems(albums[position].id, this)
    }

    private fun selectItem(position: Int) {
        items.forEachIndexed { index, item -> item.isSelect = index == position }
        itemAdapter.notifyDataSetChanged()
    }

    private fun confirm() {
        // The selection is stored on the items themselves. With none marked, the user gets a
        // prompt and the screen stays open.
        val item = items.firstOrNull { it.isSelect }
        if (item == null) {
            ToastUtil.showToast("请选择图片")
            return
        }
        // The path goes back under EXTRA_PATH, the key that CameraActivity reads.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_PATH, item.path))
        finish()
    }
}
