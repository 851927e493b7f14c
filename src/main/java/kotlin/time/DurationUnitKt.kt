package kotlin.time

import unnamed.hb

/**
 * Adds nothing of its own; every member comes from hb.
 */
public class DurationUnitKt : hb()
