// Stand-in for com.brivivo.wutasdk.RenderCallback of the WuTa beauty SDK (not served): told when the
// renderer has drawn a frame to its surface.
package com.brivivo.wutasdk;

public interface RenderCallback {
    void onSurfaceRenderFinished();
}
