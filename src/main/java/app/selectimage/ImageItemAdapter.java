/*
 * Binds a list of selectable image items to RecyclerView rows, each showing a Glide-loaded
 * thumbnail, a size text and a check icon whose image depends on the item's selection flag. A row
 * tap is forwarded as its position to an optional ImageItemListener. The adapter never changes
 * selection itself, so the listener's owner must update the model and notify the adapter for the
 * icon to change.
 */
package app.selectimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldelix.fast.recognition.R;
import com.belvovia.sss.model.SelectImageItemModel;

import java.util.List;

public class ImageItemAdapter extends RecyclerView.Adapter<ImageItemAdapter.ImageItemViewHolder> {
    public Context context;
    /**
     * The caller's list is kept by reference, not copied; it must be non-null, and edits to it
     * show only after the adapter is notified.
     */
    public List<SelectImageItemModel> items;
    public ImageItemListener listener;

    public ImageItemAdapter(Context context, List<SelectImageItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ImageItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ImageItemAdapter.ImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageItemAdapter.ImageItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_image_item_sr,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageItemAdapter.ImageItemViewHolder holder, int position) {
        SelectImageItemModel model = items.get(position);
        Glide.with(context).load(model.path).into(holder.image);
        holder.sizeText.setText(model.size);
        // Selected items get the select mipmap and unselected ones the outlined oval drawable;
        // both branches set an image, so a recycled row never keeps a stale icon.
        holder.checkStatus.setImageResource(model.isSelect?R.mipmap.icon_select_sr:R.drawable.oval_aab0b4_stroke_qf);
        holder.itemView.setOnClickListener(view -> {
            dispatchItemClick(position,view);
        });
    }

    private void dispatchItemClick(int position, View view) {
        // With no listener set, taps are silently ignored.
        if(listener!=null){
            listener.onItemClick(position);
        }
    }

    public static class ImageItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkStatus;
        public ImageView image;

        public TextView sizeText;

        public ImageItemViewHolder(@NonNull View itemView) {
            super(itemView);
            checkStatus = itemView.findViewById(R.id.img_checkStatus);
            image = itemView.findViewById(R.id.img_path);
            sizeText = itemView.findViewById(R.id.tv_size);
        }
    }

    public interface ImageItemListener {
        void onItemClick(int position);
    }
}
