/*
 * Heads-up display singleton showing the current score and a radial star meter that fills in
 * tenths, with an extra icon once it is full; callers push values through updateScore and
 * updateStar.
 */
package com.garlara.dancingship.ui;

import com.garlara.dancingship.utils.TimeFormatUtils;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class Hud extends CCNode {
	private CCBitmapFontAtlas scoreLabel;
	private CCProgressTimer starIndicator;
	private CCSprite fullIndicator;
	
	public Hud() {
		scoreLabel=CCBitmapFontAtlas.bitmapFontAtlas("0", "dancingShipFont.fnt");
		addChild(scoreLabel);
		scoreLabel.setAnchorPoint(0f,1f);
		scoreLabel.setPosition(80f,-24f);
		
		starIndicator=CCProgressTimer.progress("coinindicator.png");
		CCSprite bg=CCSprite.sprite("coinmask.png");
		addChild(starIndicator);
		starIndicator.setAnchorPoint(0f, 1f);
		starIndicator.setPosition(14f, -22f);
		
		bg.setAnchorPoint(0f, 1f);
		bg.setPosition(12f, -20f);
		bg.setScale(0.9f);
		starIndicator.setScale(0.9f);
		addChild(bg);
		
		// The meter starts empty; updateStar sets the fill later.
		starIndicator.setType(4);
		starIndicator.setPercentage(0f);
		
		fullIndicator=CCSprite.sprite("fullindicator.png");
		addChild(fullIndicator);
		fullIndicator.setPosition(44f, -52f);
		fullIndicator.setScale(0.6f);
		fullIndicator.setVisible(false);
	}
	
	public void Destory(){
		_instance=null;
	}
	
	public void updateScore(int val){
		scoreLabel.setString(TimeFormatUtils.format(val));
		
	}
	
	/**
	 * Maps val to a percentage as val*10, so 7 fills 70%. Only exactly 10 shows fullIndicator; a
	 * value above 10 gives more than 100 percent but no icon.
	 */
	public void updateStar(int val){
		if(val==10){
			fullIndicator.setVisible(true);
		} else {
			fullIndicator.setVisible(false);
		}
		starIndicator.setPercentage(val*10f);
	}
	
	private static Hud _instance;
	public static Hud getInstance(){
		if(_instance==null){
			_instance=new Hud();
		}
		return _instance;
	}
}
