package org.cocos2d.protocols;

/**
 * Stand-in for the cocos2d-android engine's label protocol: what every label shows.
 */
public interface CCLabelProtocol {
	void setString(String string);

	String getString();
}
