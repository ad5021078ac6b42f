// Stand-in for the EZVIZ Open SDK (camera SDK): pan, tilt and zoom commands.
package com.videogo.openapi;

public class EZConstants {
    public enum EZPTZCommand { EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandUp, EZPTZCommandDown, EZPTZCommandZoomIn, EZPTZCommandZoomOut }

    public enum EZPTZAction { EZPTZActionSTART, EZPTZActionSTOP }
}
