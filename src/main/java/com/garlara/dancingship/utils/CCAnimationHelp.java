/*
 * Builds a named CCAnimation from a run of numbered image files, one frame per file. It loads each
 * texture through the shared texture cache and wraps the whole image as a frame.
 */
package com.garlara.dancingship.utils;

import java.util.ArrayList;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCAnimationHelp {
	public static CCAnimation animationWithFile(String name,int count,float speed){
		ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
		// With name "ship" and count 3, this loads ship0.png, ship1.png and ship2.png in that
		// order; a count of 0 gives an animation with no frames.
		for(int j=0;j<count;j++){
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(name+j+".png");
			CGSize textSize = texture.getContentSize();
			// The rectangle covers the texture's full content size from the origin, so each file
			// becomes one whole frame.
			CGRect size = CGRect.make(0, 0, textSize.width, textSize.height);
			CCSpriteFrame sf = CCSpriteFrame.frame(texture, size, CGPoint.zero());
			frames.add(sf);
		}
		// speed is passed as the per-frame delay argument of CCAnimation.animation.
		return CCAnimation.animation(name, speed, frames);
	}
}
