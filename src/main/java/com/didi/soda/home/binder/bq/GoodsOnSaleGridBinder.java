package com.didi.soda.home.binder.bq;

import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;

/**
 * The goods header card laid out as a grid of three in the home list.
 */
public abstract class GoodsOnSaleGridBinder extends GoodsHeaderBinder {

    private static final int COLUMN_COUNT = 3;

    public GoodsOnSaleGridBinder(ItemDecorator decorator) {
        super(decorator);
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }
}
