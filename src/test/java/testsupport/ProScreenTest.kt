package testsupport

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesspro.view.AbsItemListProActivity
import com.draradex.regerabusinesspro.view.AbsMainProActivity
import com.draradex.regerakitpro.manager.RequestInformationManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.LoggerDevice
import standin.LoggerStandIn
import testsupport.ScreenTexts.idleUntil
import testsupport.ScreenTexts.layOut
import testsupport.ScreenTexts.texts

/**
 * A kit pro model over the logger's Wi-Fi, opened as the device navigator opens it (model in
 * RequestInformationManager.ip): a category shows the values read through the logger, and a
 * setting written from its dialog reaches the device's register.
 */
abstract class ProScreenTest(
    private val model: String,
    private val main: Class<out AbsMainProActivity<*>>,
    private val list: Class<out Activity>,
    private val shown: (List<String>) -> Boolean,
    private val category: Int,
    private val row: Int,
    private val ready: String,
    private val value: String,
    private val register: Int,
) {
    @Before
    fun connect() {
        LoggerStandIn.start()
        LoggerDevice.reload()
    }

    protected fun openCategory(position: Int, recreate: Boolean = false): View {
        val screen = Robolectric.buildActivity(main, Screens.navigate(model, true, main)).setup().get()
        layOut(screen.window.decorView)
        screen.bindingView.categoryList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(list.name, started.component!!.className)
        val controller = Robolectric.buildActivity(list, started).setup()
        return (if (recreate) controller.recreate() else controller).get().window.decorView
    }

    @Test
    fun categoryShowsValuesReadThroughTheLogger() {
        val root = openCategory(0)
        idleUntil(root) { shown(texts(root)) }
    }

    /** Recreated with its saved state (a rotation), the screen's page comes back with its category, and refreshes. */
    @Test
    fun recreatedScreenShowsItsCategoryAgain() {
        val root = openCategory(0, recreate = true)
        val screen = root.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).context as AbsItemListProActivity<*, *>
        screen.bindingView.titlebarBinding.backIcon.performClick()
        idleUntil(root) { shown(texts(root)) }
    }

    /** The setting in row of category, once the category shows ready. */
    @Test
    fun settingWrittenFromItsDialogReachesTheDevice() {
        val root = openCategory(category)
        idleUntil(root) { texts(root).contains(ready) }
        root.findViewById<RecyclerView>(R.id.lv_item_list).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.et_value).text = value
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil(root) { LoggerDevice.register(register) == value.toInt() }
    }
}
