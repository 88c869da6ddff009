/*
 * Dialog page whose custom view is a vertical list of clickable rows, one per index below data,
 * each with a random background color. Clicking a row relabels it as selected, restores the other
 * labels, and stores the selected label in payload. The rows are kept in itemViews, which
 * createCustomView clears before rebuilding so list positions match the tags read in onClick.
 */
package com.didi.nova.assembly.dialog.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectDataDialogPage extends BaseDialogPage<Integer, String> implements View.OnClickListener {

    /**
     * Rows in tag order: the row at position i carries tag i, which onClick relies on.
     */
    private List<TextView> itemViews = new ArrayList<>();

    public SelectDataDialogPage(Bundle args) {
        super(args);
    }

    @Override
    protected View createCustomView() {
        itemViews.clear();
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        Random random = new Random();

        // data is the row count, and zero or a negative value yields an empty container; for
        // example data 3 builds rows tagged 0, 1 and 2.
        for (int i = 0; i < data; i++) {
            TextView item = new TextView(this);
            item.setText("自定义View" + i);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            item.setTag(i);
            item.setOnClickListener(this);
            // Each row is 30 dp tall, converted to pixels for this context.
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , DisplayUtils.dip2px(this, 30.0F)));
            container.addView(item);
            itemViews.add(item);
        }
        return container;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < itemViews.size(); i++) {
            TextView item = itemViews.get(i);
            // Tags are unique, so one row matches a clicked row; clicking row 1 of 3 selects row
            // 1, resets rows 0 and 2, and sets payload to row 1's selected label.
            if ((Integer) v.getTag() == i) {
                item.setText("选中自定义View" + i);
                payload = "选中自定义View" + i;
            } else {
                item.setText("自定义View" + i);
            }
        }
    }
}
