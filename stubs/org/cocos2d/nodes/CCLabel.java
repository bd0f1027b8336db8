package org.cocos2d.nodes;

import android.graphics.Paint;

import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the cocos2d-android engine's system-font label: it keeps its text and size; nothing
 * is drawn.
 */
public class CCLabel extends CCNode implements CCLabelProtocol {
	public enum TextAlignment {
		LEFT
	}

	private String string;

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		return makeLabel(string, CGSize.make(paint.measureText(string), fontSize), TextAlignment.LEFT, fontName, fontSize);
	}

	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
		CCLabel label = new CCLabel();
		label.string = string;
		label.setContentSize(dimensions);
		return label;
	}

	/**
	 * The content size stays as it was made, while cocos2d's setString renders the new text and
	 * resizes the label.
	 */
	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
