/*
 * Exposes FlowDiagram to React Native as a view manager: each prop setter reads a JS map, turns it
 * into the view's config model or visibility, and starts an image load for the matching legend or
 * background view. Images come from Glide for http(s) URIs or from a drawable resource named by
 * the uri, and reach the view through a callback that may run after the setter returns. Each
 * config setter ends with refresh, which queues updateFlowLines on the view, while the plain image
 * setters do not redraw the lines.
 */
package com.rentarex.smartfuture.module.rnFlowDiagram

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Size
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class FlowDiagramManager(private val mContext:ReactApplicationContext) : SimpleViewManager<FlowDiagram>() {
    private val TAG = "FlowDiagram"
    private val REACT_CLASS = "FlowDiagram"

    /**
     * Reads uri, width and height from a JS image source; width and height arrive as doubles and
     * are truncated to Int, e.g. 120.9 becomes 120.
     */
    private fun loadBitmap(params: ReadableMap,callback:(Bitmap)->Unit) {
        val uri = params.getString("uri")
        val width = params.getDouble("width").toInt()
        val height = params.getDouble("height").toInt()
        loadImage(mContext,uri!!, Size(width,height),callback)
    }

    private fun loadImage(context: Context, uri: String, size: Size, callback: (Bitmap) -> Unit) {
        if (TextUtils.isEmpty(uri)) {
            return
        }
        // Any uri starting with http in any case, which includes https, goes to Glide, sized to
        // the requested box with fitCenter and not kept in the memory cache; the callback runs
        // when the load finishes, after the setter has returned.
        if (uri.startsWith("http", ignoreCase = true)) {
            Glide.with(context)
                .asBitmap()
                .override(size.width,size.height)
                .fitCenter().load(uri)
                .skipMemoryCache(true)
                .into(object : CustomTarget<Bitmap>() {
                    // Only onResourceReady forwards the bitmap. onLoadFailed and onLoadCleared never call callback, so on those paths
                    // the target view keeps whatever image it had.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        callback(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        } else {
            // Other strings are taken as a drawable resource name in this app's package;
            // getIdentifier returns 0 when no such resource exists, and that case is turned into
            // an exception.
            val name = context.resources.getIdentifier(uri, "drawable", context.packageName)
            if (name == 0)
                throw IllegalArgumentException("没有参数： 【" + "icon】")
            val bitmap = BitmapFactory.decodeResource(context.resources, name)
            val matrix = Matrix()
            // Scales uniformly by width only, so height follows the image's aspect ratio and the
            // requested height is not used; e.g. a 200x120 drawable with width 100 gives scale 0.5
            // and a 100x60 bitmap.
            val scale = size.width * 1.0f / bitmap.width
            matrix.postScale(scale, scale)
            val newBitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // On this path the callback runs synchronously, before the calling setter continues.
            callback(newBitMap)
        }
    }

    /**
     * Posting defers updateFlowLines until the UI thread finishes its current work, so the redraw
     * sees the model and visibility the calling setter has just set.
     */
    private fun refresh(view:FlowDiagram) {
        view.post {
            view.updateFlowLines()
        }
    }

    /**
     * React Native matches this name against the component name used from JS.
     */
    override fun getName(): String {
        return REACT_CLASS
    }

    @ReactProp(name = "blankTreeImg")
    fun setBlankTreeImg(view: FlowDiagram, params:ReadableMap?) {
        // A null map or one without a source key leaves the current image unchanged, and no
        // refresh is queued.
        params?.let {
            if (!it.hasKey("source")) {
                return
            }
            val source = it.getMap("source")!!
            loadBitmap(source){
                view.blankTreeView.setImageBitmap(it)
            }
        }
    }

    @ReactProp(name = "bottomBgImg")
    fun setBottomBgImg(view: FlowDiagram, params:ReadableMap?) {
        params?.let {
            if (!it.hasKey("source")) {
                return
            }
            val source = it.getMap("source")!!
            loadBitmap(source){
                view.bottomBgView.setImageBitmap(it)
            }
        }
    }

    @ReactProp(name = "DCACConfig")
    fun setDCACConfig(view: FlowDiagram, params:ReadableMap?) {
        // A null or empty map hides the bottom section; otherwise display defaults to false when
        // absent, and a source map is expected to be present.
        if (params ==null || params.toHashMap().size == 0) {
            view.setBottomVisible(false)
        } else {
            val display = ReadableMapReader.readBoolean(params,"display",false)
            view.setBottomVisible(display)

            val source = params.getMap("source")!!
            loadBitmap(source){
                view.legendDCAC.setImageBitmap(it)
            }
        }
        refresh(view)
    }

    @ReactProp(name = "generationConfig")
    fun setGenerationConfig(view: FlowDiagram, params:ReadableMap?) {
        // A null or empty map clears the generation info; the refresh below still runs.
        if (params ==null || params.toHashMap().size == 0) {
            view.setGenerationInfo(null)
        } else {
            val name = ReadableMapReader.readString(params,"name","")
            val value = ReadableMapReader.readString(params,"value","")
            val display = ReadableMapReader.readBoolean(params,"display",false)

            // Key and variable names cross here: the enable key sets isEnabled and the flowable
            // key sets isFlowable.
            val flowable = ReadableMapReader.readBoolean(params,"enable",false)
            val animate = ReadableMapReader.readBoolean(params,"flowable",false)
            val direction = ReadableMapReader.readString(params,"flowDirection","")
            //以上是动画数据

            val showLabel = ReadableMapReader.readBoolean(params,"toHouseEnable",false)
            // The toHouse keys fill the label settings: toHouseEnable sets isShowLabel,
            // toHouseFlowable sets isShowValue and toHouseFlowDirection sets labelDirection.
            val showValue = ReadableMapReader.readBoolean(params,"toHouseFlowable",false)
            val labelDirection = ReadableMapReader.readString(params,"toHouseFlowDirection","")
            // readString can yield null, so name and value fall back to empty strings.
            val model = FlowLabelConfig(name ?: "",value ?: "",display)
            model.isEnabled = flowable
            model.isFlowable = animate
            // Only the text reverse, ignoring case, gives Reverse; a missing key or any other text
            // gives Forward.
            model.direction = if ("reverse".equals(direction,ignoreCase = true)) FlowDirection.Reverse else FlowDirection.Forward
            model.isShowLabel = showLabel
            model.isShowValue = showValue
            model.labelDirection = if ("reverse".equals(labelDirection,ignoreCase = true)) FlowDirection.Reverse else FlowDirection.Forward
            view.setGenerationInfo(model)

            // The model is applied before the legend image loads, so an http image can arrive
            // after the queued refresh has already run.
            val source = params.getMap("source")!!
            loadBitmap(source){
                view.legendGeneration.setImageBitmap(it)
            }
        }
        refresh(view)
    }

    @ReactProp(name = "gridConfig")
    fun setGridConfig(view: FlowDiagram, params:ReadableMap?) {
        if (params ==null || params.toHashMap().size == 0) {
            view.setGridInfo(null)
        } else {
            val name = ReadableMapReader.readString(params,"name","")
            val value = ReadableMapReader.readString(params,"value","")
            val display = ReadableMapReader.readBoolean(params,"display",false)

            val flowable = ReadableMapReader.readBoolean(params,"enable",false)
            val animate = ReadableMapReader.readBoolean(params,"flowable",false)
            val direction = ReadableMapReader.readString(params,"flowDirection","")
            //以上是动画数据

            val model = FlowBaseConfig(name ?: "",value ?: "",display)
            model.isEnabled = flowable
            model.isFlowable = animate
            model.direction = if ("reverse".equals(direction,ignoreCase = true)) FlowDirection.Reverse else FlowDirection.Forward
            view.setGridInfo(model)

            val source = params.getMap("source")!!
            loadBitmap(source){
                view.legendGrid.setImageBitmap(it)
            }
        }
        refresh(view)
    }

    @ReactProp(name = "houseConfig")
    fun setHouseConfig(view: FlowDiagram, params:ReadableMap?) {
        if (params ==null || params.toHashMap().size == 0) {
            view.setHouseInfo(null)
        } else {
            val name = ReadableMapReader.readString(params,"name","")
            val value = ReadableMapReader.readString(params,"value","")
            val display = ReadableMapReader.readBoolean(params,"display",false)

            val flowable = ReadableMapReader.readBoolean(params,"enable",false)
            val animate = ReadableMapReader.readBoolean(params,"flowable",false)
            val direction = ReadableMapReader.readString(params,"flowDirection","")
            // Unlike the other flags, linkable defaults to true when absent; it sets isSelectable.
            val linkable = ReadableMapReader.readBoolean(params,"linkable", true)
            //以上是动画数据

            val model = FlowBaseConfig(name ?: "",value ?: "",display)
            model.isEnabled = flowable
            model.isFlowable = animate
            // The house inverts the default: only forward gives Forward, and a missing or other
            // value gives Reverse, the opposite of the generation, grid and storage setters.
            model.direction = if ("forward".equals(direction,ignoreCase = true)) FlowDirection.Forward else FlowDirection.Reverse
            model.isSelectable = linkable
            view.setHouseInfo(model)

            val source = params.getMap("source")!!
            loadBitmap(source){
                view.legendHouse.setImageBitmap(it)
            }
        }
        refresh(view)
    }

    @ReactProp(name = "storageConfig")
    fun setStorageConfig(view: FlowDiagram, params:ReadableMap?) {
        if (params ==null || params.toHashMap().size == 0) {
            view.setStorageInfo(null)
        } else {
            val name = ReadableMapReader.readString(params,"name","")
            val value = ReadableMapReader.readString(params,"value","")
            val display = ReadableMapReader.readBoolean(params,"display",false)

            val flowable = ReadableMapReader.readBoolean(params,"enable",false)
            val animate = ReadableMapReader.readBoolean(params,"flowable",false)
            val direction = ReadableMapReader.readString(params,"flowDirection","")
            //以上是动画数据

            val model = FlowBaseConfig(name ?: "",value ?: "",display)
            model.isEnabled = flowable
            model.isFlowable = animate
            model.direction = if ("reverse".equals(direction,ignoreCase = true)) FlowDirection.Reverse else FlowDirection.Forward
            view.setStorageInfo(model)

            val source = params.getMap("source")!!
            loadBitmap(source){
                view.legendStorage.setImageBitmap(it)
            }
        }
        refresh(view)
    }

    @ReactProp(name = "topBgImg")
    fun setTopBgImg(view: FlowDiagram,params:ReadableMap?) {
        params?.let {
            if (!it.hasKey("source")) {
                return
            }
            val source = it.getMap("source")!!
            loadBitmap(source){
                view.headerBgView.setImageBitmap(it)
            }
        }
    }

    /**
     * React Native calls this for each FlowDiagram element, so each element gets its own view
     * instance.
     */
    override fun createViewInstance(context: ThemedReactContext): FlowDiagram {
        return FlowDiagram(context)
    }
}
