package cyvefen

import android.content.Context

/** The phone's region (its locale's country code), which the operation log records as the country. */
class RegionResolver private constructor() {

    fun getProvince(context: Context): String = context.resources.configuration.locales[0].country

    companion object {
        private val instance = RegionResolver()

        @JvmStatic
        fun getInstance(): RegionResolver = instance
    }
}
