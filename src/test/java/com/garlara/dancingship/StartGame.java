package com.garlara.dancingship;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.Test;

/**
 * Starts the game in its host, Robolectric, and prints what the screen shows once the launch image
 * is gone. Run it with: mvn -q test -Dtest=StartGame
 */
public class StartGame extends GameRun {
	@Test
	public void start() throws InterruptedException {
		launch();
		// Lets the start menu run for half a second before reading it.
		run(500);
		CGSize size = CCDirector.sharedDirector().winSize();
		System.out.println("Screen " + (int) size.width + "x" + (int) size.height + ", y up:");
		for (CCNode node : visibleNodes()) {
			String shows = node instanceof CCLabelProtocol ? "label \"" + ((CCLabelProtocol) node).getString() + "\""
					: node instanceof CCSprite && ((CCSprite) node).getTexture() != null
							? "image " + ((CCSprite) node).getTexture().getName() : null;
			// The position is in the parent's space, so it is converted through the parent.
			CGPoint p = node.getParent().convertToWorldSpace(node.getPosition().x, node.getPosition().y);
			// Only labels and textured sprites on screen are printed.
			if (shows != null && p.x >= 0 && p.y >= 0 && p.x <= size.width && p.y <= size.height) {
				System.out.println(String.format("  %-34s at (%.0f, %.0f)", shows, p.x, p.y));
			}
		}
	}
}
