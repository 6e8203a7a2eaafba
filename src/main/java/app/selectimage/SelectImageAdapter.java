/*
 * Binds a list of image entries to RecyclerView rows showing a Glide-loaded thumbnail, a size, a
 * name and a check mark that is visible only for selected entries. Taps are reported by position
 * to an optional SelectImageListener. Selection is only read from the model here, never changed,
 * so the owner updates the model and notifies the adapter to refresh the mark.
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
import com.belvovia.sss.model.SelectImageModel;

import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.SelectImageViewHolder> {
    public Context context;
    /**
     * Held by reference and read on every count and bind, so it must stay non-null and changes
     * need an adapter notification.
     */
    public List<SelectImageModel> items;
    public SelectImageListener listener;

    public SelectImageAdapter(Context context, List<SelectImageModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(SelectImageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SelectImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectImageViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_select_image_sr,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectImageViewHolder holder, int position) {
        SelectImageModel model = items.get(position);
        Glide.with(context).load(model.path).into(holder.image);
        // The size goes through String.valueOf, so a numeric size is shown as its digits rather
        // than passed to setText as a resource id.
        holder.sizeText.setText(String.valueOf(model.size));
        holder.nameText.setText(model.name);
        // GONE, not INVISIBLE, takes the mark out of layout; both branches set visibility, so a
        // recycled row never keeps a previous row's state.
        holder.checkStatus.setVisibility(model.isSelect?View.VISIBLE:View.GONE);
        holder.itemView.setOnClickListener(view -> {
            dispatchItemClick(position,view);
        });
    }

    private void dispatchItemClick(int position, View view) {
        // Taps are dropped while no listener is set.
        if(listener!=null){
            listener.onItemClick(position);
        }
    }

    public static class SelectImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkStatus;
        public ImageView image;

        public TextView sizeText;
        public TextView nameText;

        public SelectImageViewHolder(@NonNull View itemView) {
            super(itemView);
            checkStatus = itemView.findViewById(R.id.img_checkStatus);
            image = itemView.findViewById(R.id.img_path);
            sizeText = itemView.findViewById(R.id.tv_size);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface SelectImageListener {
        void onItemClick(int position);
    }
}
