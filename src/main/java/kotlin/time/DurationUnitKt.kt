package kotlin.time

/**
 * Adds nothing of its own; every member comes from DurationUnitKt__DurationUnitKt.
 */
public class DurationUnitKt : DurationUnitKt__DurationUnitKt()
