/*
 * Shows a scene holding one empty layer; enterGame swaps the running scene for the game scene.
 */
package com.garlara.dancingship;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class LoadingLayer extends CCLayer {
	public void enterGame() {
		CCDirector.sharedDirector().replaceScene(GameLayer.scene());
	}

	public static CCScene scene() {
		CCScene ret = CCScene.node();

		LoadingLayer loadinglayer = new LoadingLayer();
		ret.addChild(loadinglayer);

		return ret;
	}

}
