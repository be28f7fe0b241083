/*
 * Empty class carrying the data-binding build-info annotation.
 */
package com.rentarex.smartfuture;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingMarker{}
