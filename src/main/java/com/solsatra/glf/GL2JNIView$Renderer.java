package com.solsatra.glf;

class GL2JNIView$Renderer implements GLRenderer {
	/**
	 * -1 marks "not yet sized". These are static, so only the first onSurfaceChanged in the
	 * process acts.
	 */
	public static int lastWidth = -1;
	public static int lastHeight = -1;

	private static void onSurfaceLost() {
	}
	
	@Override
	public void onDrawFrame() {
		GL2JNILib.step();
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
        	if(lastWidth == -1 && lastHeight == -1) {
            	// Stores the longer side as width, e.g. 720x1280 becomes resize(1280, 720).
            	if (width < height) {
                    lastWidth = height;
                    lastHeight = width;

                    GL2JNILib.resize(lastWidth, lastHeight);
                }
            	else {
                    lastWidth = width;
                    lastHeight = height;

                    GL2JNILib.resize(lastWidth, lastHeight);
                }

            	GL2JNIActivity.fixedWidth = lastWidth;
            	GL2JNIActivity.fixedHeight = lastHeight;
            }
        }

	@Override
	public void onSurfaceCreated() {
		GL2JNILib.stateChanged(true);
	}
}
