// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): a location handed to the SDK.
package com.vivo.mobilead.model;

public class VLocation {
}
