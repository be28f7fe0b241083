/*
 * Holds one observable text value in a ViewModel so it outlives configuration changes. Readers and
 * writers share the same MutableLiveData returned by getText.
 */
package com.draradex.solar.baselib.viewModel;

import org.jetbrains.annotations.NotNull;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class TestDebugViewModel extends ViewModel {
	@NotNull
	private final MutableLiveData<String> text = new MutableLiveData<>();

	@NotNull
	public final MutableLiveData<String> getText() {
		return this.text;
	}
}
