/*
 * Image view whose picture is set through a single prop holding an ImageLoadData value, which is
 * handed to a globally configured image load provider. Loading happens only when a provider is
 * configured and the new data differs from the stored data, so repeating the same prop does not
 * reload. Click actions stay off until enableClickAction installs a listener that emits
 * ACTION_TYPE_CLICK through the delegate. The delegate also owns the listener, interceptor and
 * props state. ImageLoadData is a chained builder over an optional resource id, URL, drawable and
 * extra map, compared field by field.
 */
package rui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.config.RUIServiceProviderConfig;
import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.util.Util;

@SuppressLint("AppCompatCustomView")
public class RUIImage extends ImageView implements IRUIView {

    @ActionType
    public static final int ACTION_TYPE_CLICK = 1000;

    /**
     * 指定image的数据，该数据结构可由用户自定义
     */
    @PropData(dataType = ImageLoadData.class)
    public static final int PROP_DATA_IMAGE_LOAD_DATA = 1000;

    private static final int DEFAULT_PROP_IMAGE = PROP_DATA_IMAGE_LOAD_DATA;
    protected static final int RUI_VIEW_HIERARCHY = 1;

    private RUIViewDelegate delegate;
    /**
     * Last data handed to the provider. It stays unchanged when no provider is configured, so the
     * prop getter then returns the previous value.
     */
    private ImageLoadData imageLoadData;

    public RUIImage(Context context) {
        super(context);
        init(context,null);
    }

    public RUIImage(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context, attrs);
    }

    public RUIImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context, attrs);
    }

    private void init(Context ctx,@Nullable AttributeSet attrs){
        // Created before registerDefaultProps, which registers through it.
        delegate = new RUIViewDelegate(this);
        registerDefaultProps();
    }

    private void registerDefaultProps(){
        registerPropsControlFunction(PROP_DATA_IMAGE_LOAD_DATA,new PropControlFunction() {
            @Override
            public Object get() {
                return getImageLoadData();
            }

            @Override
            public void update(@Nullable Object data) {
                // Casts the raw prop data; anything other than an ImageLoadData or null throws
                // ClassCastException.
                setImageLoadData((ImageLoadData)data);
            }

            public void setImageLoadData(@Nullable ImageLoadData imageLoadData){
                if (RUIServiceProviderConfig.hasImageLoadProvider()){
                    // Reloads only when Util.isObjectEquals reports the stored and new data as
                    // different, so resending equal data does no work.
                    if (!Util.isObjectEquals(RUIImage.this.imageLoadData,imageLoadData)){
                        RUIImage.this.imageLoadData = imageLoadData;
                        // Passes the view itself so the provider knows which view the image is
                        // for.
                        RUIServiceProviderConfig.getImageLoadProvider().loadImage(RUIImage.this,RUIImage.this.imageLoadData);
                    }
                } else {
                    // Without a provider the data is dropped. When RUIDebugControl reports debug
                    // mode this fails fast; otherwise it is ignored silently.
                    if (RUIDebugControl.isDebug()){
                        throw new IllegalStateException("RUIImage need a ImageLoadProvider to load Image");
                    }
                }
            }

            public ImageLoadData getImageLoadData(){
                return imageLoadData;
            }
        });
    }

    protected final void registerPropsControlFunction(int propId,@NonNull PropControlFunction controlFunction){
        delegate.registerControlFunction(propId, controlFunction);
    }

    protected final void unregisterPropsControlFunction(int propId){
        delegate.unregisterControlFunction(propId);
    }

    /**
     * Must be called for clicks to be reported, because until then this view sets no click
     * listener of its own. A later setOnClickListener call replaces this listener.
     */
    public void enableClickAction(){
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAction(ACTION_TYPE_CLICK);
            }
        });
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    @Override
    public final void setActionListener(RUIActionListener actionListener) {
        delegate.setActionListener(actionListener);
    }

    @Override
    public final void setActionInterceptor(RUIActionInterceptor actionInterceptor) {
        delegate.setActionInterceptor(actionInterceptor);
    }

    @Override
    @CallSuper
    public void handleAction(int actionType){
    }

    @Override
    public final void onAction(int actionType, Object... data) {
        delegate.onAction(actionType,data);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props) {
        delegate.updateProps(props);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props, @Nullable List<Integer> changeKeys) {
        delegate.updateProps(props,changeKeys);
    }

    @Nullable
    @UiThread
    @Override
    public final RUIProps getProps() {
        return delegate.getProps();
    }

    @Nullable
    @Override
    public final <T> T getProp(int propKey) {
        return delegate.getProp(propKey);
    }

    @Override
    public final void unbindProps() {
        delegate.unbindProps();
    }

    /**
     * Describes where to load an image from; which fields are used is up to the image load
     * provider.
     */
    public static class ImageLoadData{

        // optional resourceId
        private Integer resourceId;
        // optional url
        private String url;
        // optional drawable
        private Drawable drawable;
        // Optional additional information
        private Map extra;

        /**
         * Private so instances are made only through create().
         */
        private ImageLoadData() {
        }

        public static ImageLoadData create(){
            return new ImageLoadData();
        }

        /**
         * Each setter returns this so calls chain, e.g.
         * ImageLoadData.create().setUrl(u).setExtra(m).
         */
        public ImageLoadData setResourceId(Integer resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public ImageLoadData setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageLoadData setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public ImageLoadData setExtra(Map extra) {
            this.extra = extra;
            return this;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public String getUrl() {
            return url;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Map getExtra() {
            return extra;
        }

        /**
         * Equal when all four fields match pairwise through Util.isObjectEquals; this is what lets
         * the image prop skip redundant loads.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this){
                return true;
            }

            if (o instanceof ImageLoadData){
                ImageLoadData other = (ImageLoadData) o;
                return Util.isObjectEquals(resourceId,other.resourceId)
                        && Util.isObjectEquals(url,other.url)
                        && Util.isObjectEquals(drawable,other.drawable)
                        && Util.isObjectEquals(extra,other.extra);
            }
            return false;
        }
    }
}
