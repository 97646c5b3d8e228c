package com.biominiseries;

/** Stand-in for the BioMini SDK's scanner, as the factory opened it. */
public interface IBioMiniDevice {
}
