package com.symedor.multivideoplayer.datalayers.model;

// The consent server's answer to a posted selection
public class ConsentResponse {
}
