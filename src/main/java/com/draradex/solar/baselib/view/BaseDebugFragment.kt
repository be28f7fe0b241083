/*
 * Fragment that only inflates its debug layout through view binding and shows it, with no further
 * logic.
 */
package com.draradex.solar.baselib.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.draradex.solar.baselib.databinding.LocalControlFragmentBaseDebugBinding

class BaseDebugFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: LocalControlFragmentBaseDebugBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = LocalControlFragmentBaseDebugBinding.inflate(
            inflater,
            container, false
        )
        return binding.root
    }
}
