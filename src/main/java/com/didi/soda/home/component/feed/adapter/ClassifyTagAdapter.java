/*
 * Renders a list of selectable classification tags in a RecyclerView, one item per name in
 * tagNames, paired by index with an id in tagIds. updateData replaces both lists, the selected id
 * and the two callbacks together, and redraws only when the id set or the selection differs.
 * Binding paints each tag as a rounded pill, highlighted when its id equals selectedTag, and
 * reports a tracking event for non-empty ids. It also wires a click that passes shopFilter the
 * clicked tag and the ids from index 1 up to it.
 */
package com.didi.soda.home.component.feed.adapter;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.callback.FeedViewCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.tracker.model.TrackingExtraModel;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTagAdapter extends RecyclerView.Adapter<ClassifyTagAdapter.ClassifyTagViewHolder> {
    /**
     * Parallel lists: the name at index i belongs to the id at index i. tagNames sets the item
     * count, so tagIds must be at least as long as tagNames.
     */
    private List<String> tagNames = new ArrayList<String>();
    private List<String> tagIds = new ArrayList<String>();

    /**
     * Starts empty, so no tag with a non-empty id is highlighted until updateData sets a
     * selection.
     */
    private String selectedTag = "";
    private FeedViewCallback shopFilter;
    private TrackCallback tagListener;

    @Override
    public ClassifyTagViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ClassifyTagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_feed_classify_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassifyTagViewHolder holder, int position) {
        // Selection is decided by id, not by name, by comparing selectedTag with this row's id.
        holder.bind(tagNames.get(position), tagIds.get(position), selectedTag.equals(tagIds.get(position)), shopFilter, tagListener, position);
    }

    class ClassifyTagViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;

        ClassifyTagViewHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.tv_classify_tag);
        }

        void bind(final String tagName, final String tagId, final boolean selected, final FeedViewCallback shopFilter, final TrackCallback tagListener, final int position) {
            // One 15dp radius repeated eight times gives the x and y radii of all four corners. A
            // fresh drawable is built on every bind, so colors never carry over between recycled
            // rows.
            float angle = (float) DisplayUtils.dip2px(tagView.getContext(), 15f);
            float[] outerRadius = new float[]{angle, angle, angle, angle, angle, angle, angle, angle};
            RoundRectShape tagShape = new RoundRectShape(outerRadius, null, null);
            ShapeDrawable drawable = new ShapeDrawable(tagShape);
            drawable.getPaint().setStyle(Paint.Style.FILL);
            if (selected) {
                tagView.setTextColor(tagView.getContext().getResources().getColor(R.color.white));
                drawable.getPaint().setColor(tagView.getContext().getResources().getColor(R.color.customer_color_EA925B));

            } else {
                tagView.setTextColor(tagView.getContext().getResources().getColor(R.color.customer_color_66));
                drawable.getPaint().setColor(tagView.getContext().getResources().getColor(R.color.customer_color_F7F7F7));
            }
            tagView.setText(tagName);
            tagView.setBackgroundDrawable(drawable);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a shopFilter the click does nothing.
                    if (shopFilter != null) {
                        List<String> uncheckedIds = new ArrayList<>();
                        // Collects the ids at indices 1 through position and skips index 0.
                        // Clicking position 3 sends ids 1, 2 and 3; clicking position 0 sends an
                        // empty list.
                        for (int index = 0; index < tagIds.size(); index++) {
                            if (index > 0 && index <= position) {
                                uncheckedIds.add(tagIds.get(index));
                            }
                        }
                        // The index passed is position - 1, so the item at position 0 reports -1.
                        shopFilter.onItemClick(tagId, tagName, position - 1, itemView, uncheckedIds);
                    }
                }
            });
            // Every item gets 10dp of left padding, and only the last item also gets 10dp on the
            // right, which closes the end of the row.
            if (position == tagIds.size() - 1) {
                itemView.setPadding(DisplayUtils.dip2px(tagView.getContext(), 10f), 0, DisplayUtils.dip2px(tagView.getContext(), 10f), 0);
            } else {
                itemView.setPadding(DisplayUtils.dip2px(tagView.getContext(), 10f), 0, 0, 0);
            }
            // Tags with an empty id are not tracked. The event fires on every bind, so a row
            // rebound after scrolling or notifyDataSetChanged reports again.
            if (!tagId.equals("")) {
                TrackingExtraModel extraModel = new TrackingExtraModel();
                // key carries the tag count minus one as text, for example "4" for five tags.
                // index uses the same position - 1 shift as the click.
                extraModel.key = "" + (tagNames.size() - 1);
                extraModel.value = tagId;
                extraModel.index = position - 1;
                extraModel.moduleGuideId = "classifyTag";
                if (tagListener != null) {
                    tagListener.onTrack(extraModel);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return tagNames.size();
    }

    public void updateData(List<String> names, List<String> ids, String curselectedTag, FeedViewCallback shopFilter, TrackCallback listener) {
        // When the ids and selection match, the call does nothing at all, so changed names and new
        // callbacks are ignored too.
        if (!isSameTags(ids, curselectedTag)) {
            tagNames.clear();
            tagIds.clear();

            tagNames.addAll(names);
            tagIds.addAll(ids);

            selectedTag = curselectedTag;
            this.shopFilter = shopFilter;
            tagListener = listener;
            notifyDataSetChanged();
        }
    }

    private boolean isSameTags(List<String> ids, String curselectedTag) {
        // Compares ids as sets in both directions, so order and duplicates are ignored: [a, b]
        // matches [b, a, a].
        return selectedTag.equals(curselectedTag) && tagIds != null && ids != null && tagIds.containsAll(ids) && ids.containsAll(tagIds);
    }
}
