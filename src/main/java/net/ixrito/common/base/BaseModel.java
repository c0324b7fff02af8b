package net.ixrito.common.base;

/**
 * Marker of the model side of a screen's MVP contract.
 */
public interface BaseModel {
}
