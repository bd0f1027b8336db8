package org.cocos2d.opengl;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCLabelProtocol;

/**
 * Stand-in for the cocos2d-android engine's bitmap-font label: it keeps its text; the font file
 * must be in the app's assets, and nothing is drawn.
 */
public class CCBitmapFontAtlas extends CCNode implements CCLabelProtocol {
	private String string;

	public static CCBitmapFontAtlas bitmapFontAtlas(String string, String fntFile) {
		try {
			CCDirector.sharedDirector().getContext().getAssets().open(fntFile).close();
		} catch (IOException e) {
			throw new IllegalStateException("missing font " + fntFile, e);
		}
		// Content size stays zero here, unlike the engine's, sized to its glyphs.
		CCBitmapFontAtlas label = new CCBitmapFontAtlas();
		label.string = string;
		return label;
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
