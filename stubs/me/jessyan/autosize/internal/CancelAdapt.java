// Stand-in for AutoSize (me.jessyan.autosize): marks an activity or fragment that AutoSize must not
// adapt.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
