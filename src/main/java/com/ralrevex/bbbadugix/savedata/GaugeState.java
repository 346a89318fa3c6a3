/*
 * Holds one gauge's flags and values. The constructor calls reset, so a new instance starts with
 * every flag false, kind and ratio zero, maxValue 100 and targetIndex -1.
 */
package com.ralrevex.bbbadugix.savedata;

public final class GaugeState
{
	public boolean 	fixed;
	public boolean 	selected;
	public boolean 	hidden;
	public boolean 	dirty;
	public byte 	kind;
	public float 	ratio;
	public float	maxValue;
	public short	targetIndex;
	public boolean 	visible;
	public boolean	changed;

	public GaugeState()
	{
		this.reset();
	}

	public final void reset()
	{
		this.fixed = false;
		this.selected = false;
		this.hidden = false;
		this.dirty = false;
		this.kind = 0;
		this.ratio = 0f;
		this.maxValue = 100f;
		this.targetIndex = -1;
		this.visible = false;
		this.changed = false;
	}
}
