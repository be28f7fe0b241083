package com.draradex.solar.baselib.viewModel;

import annotations.NonNull2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class TestDebugViewModel extends ViewModel {
	@NonNull2
	private final MutableLiveData<String> text = new MutableLiveData<>();

	@NonNull2
	public final MutableLiveData<String> getText() {
		return this.text;
	}
}
