/*
 * Builds the end-of-round panel as a lazily created singleton node, with reset, help, weixinBtn
 * and sound-toggle buttons above score and best-score rows. A caller adds getInstance() to a
 * parent and calls setScore, which also persists a higher best through Global. The buttons reach
 * their handlers by method name, so renaming resetGame, showTipMenu, shareWeixin or toggleSound
 * breaks them. The help button swaps this node for TipMenu in the same parent, and TipMenu swaps
 * the same cached instance back.
 */
package com.garlara.dancingship.ui;

import com.garlara.dancingship.GameLayer;
import com.garlara.dancingship.Global;
import com.garlara.dancingship.R;
import com.garlara.dancingship.utils.TimeFormatUtils;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;

public class EndMenu extends CCNode {
	private CCMenuItemSprite resetBtn;
	private CCMenuItemSprite helpBtn;
	private CCMenuItemSprite weixinBtn;
	/**
	 * soundBtn and muteBtn share one position and one callback, and exactly one is visible, so
	 * together they act as a single toggle.
	 */
	private CCMenuItemSprite soundBtn;
	private CCMenuItemSprite muteBtn;
	
	private CCBitmapFontAtlas scoreLabel;
	private CCBitmapFontAtlas scoreValue;
	private CCBitmapFontAtlas bestLabel;
	private CCBitmapFontAtlas newBest;
	private CCBitmapFontAtlas bestValue;
	
	public EndMenu() {
		CCSprite nomalSprite=CCSprite.sprite("resetBtn.png");
		CCSprite selectedSprite=CCSprite.sprite("resetBtn_select.png");
		resetBtn =CCMenuItemSprite.item(nomalSprite, selectedSprite, this, "resetGame");
		
		nomalSprite=CCSprite.sprite("helpBtn.png");
		selectedSprite=CCSprite.sprite("helpBtn_select.png");
		helpBtn =CCMenuItemSprite.item(nomalSprite, selectedSprite, this, "showTipMenu");
		
		nomalSprite=CCSprite.sprite("weixinIcon.png");
		selectedSprite=CCSprite.sprite("weixinIcon_select.png");
		weixinBtn =CCMenuItemSprite.item(nomalSprite, selectedSprite, this, "shareWeixin");
		
		nomalSprite=CCSprite.sprite("soundIcon.png");
		selectedSprite=CCSprite.sprite("soundIcon_select.png");
		soundBtn =CCMenuItemSprite.item(nomalSprite, selectedSprite, this, "toggleSound");
				
		nomalSprite=CCSprite.sprite("muteIcon.png");
		selectedSprite=CCSprite.sprite("muteIcon_select.png");
		muteBtn =CCMenuItemSprite.item(nomalSprite, selectedSprite, this, "toggleSound");
				
		CCSprite panel = CCSprite.sprite("panel.png");
		CCSprite titleSprite=CCSprite.sprite("title.png");
		
		CCMenu menu = CCMenu.menu(resetBtn, helpBtn, weixinBtn, soundBtn, muteBtn);
		
		panel.setScale(0.62f);
		panel.setPosition(0, 0);
		
		// The menu origin sits 48% of the scaled panel height below the centre, so the button row
		// lies near the panel's lower edge; the button positions below are relative to it.
		menu.setPosition(-0f, -panel.getBoundingBox().size.height*0.48f);
		resetBtn.setPosition(0,0);
		resetBtn.setScale(0.5f);
		
		helpBtn.setPosition(resetBtn.getPosition().x+140f, resetBtn.getPosition().y);
		helpBtn.setScale(0.35f);
		
		// Raised by 60% of resetBtn's bounding height, which already includes the 0.5 scale set
		// above, so that setScale must come first.
		weixinBtn.setPosition(resetBtn.getPosition().x+170f, resetBtn.getPosition().y+resetBtn.getBoundingBox().size.height*0.6f);
		
		soundBtn.setPosition(resetBtn.getPosition().x+100f, weixinBtn.getPosition().y);
		muteBtn.setPosition(resetBtn.getPosition().x+100f, weixinBtn.getPosition().y);
		
		// A MUTED() value of 0 means sound is on; any other value shows the mute icon.
		soundBtn.setVisible(Global.MUTED()==0);
		muteBtn.setVisible(!soundBtn.getVisible());
		
		titleSprite.setPosition(0, CCDirector.sharedDirector().winSize().height/Global.SCALE*0.2f);
		
		addChild(panel);
		addChild(titleSprite);
		addChild(menu);
		
		scoreLabel=CCBitmapFontAtlas.bitmapFontAtlas("SCORE:", "dancingShipSmall.fnt");
		addChild(scoreLabel);
		// Labels are right-anchored at x=-10 and values left-anchored at x=+10, so the two columns
		// meet near the panel centre with a 20-unit gap.
		scoreLabel.setAnchorPoint(1f, 0f);
		scoreLabel.setPosition(panel.getPosition().x-10f, 0f);
		
		scoreValue=CCBitmapFontAtlas.bitmapFontAtlas("SCORE:", "dancingShipBold.fnt");
		addChild(scoreValue);
		scoreValue.setAnchorPoint(0f, 0f);
		scoreValue.setPosition(scoreLabel.getPosition().x+20f, scoreLabel.getPosition().y-10f);
		
		bestLabel=CCBitmapFontAtlas.bitmapFontAtlas("BEST:", "dancingShipSmall.fnt");
		bestLabel.setAnchorPoint(1f, 0f);
		addChild(bestLabel);
		bestLabel.setPosition(scoreLabel.getPosition().x, -80f);
		
		newBest=CCBitmapFontAtlas.bitmapFontAtlas("NEW BEST:", "dancingShipRed.fnt");
		newBest.setAnchorPoint(1f, 0f);
		addChild(newBest);
		newBest.setPosition(bestLabel.getPosition().x, bestLabel.getPosition().y);
		newBest.setVisible(false);
		
		bestValue=CCBitmapFontAtlas.bitmapFontAtlas("0", "dancingShipBold.fnt");
		addChild(bestValue);
		bestValue.setAnchorPoint(0f, 0f);
		bestValue.setPosition(scoreValue.getPosition().x, bestLabel.getPosition().y-10f);
	}
	
	/**
	 * When the score beats the stored best, it saves the score and shows NEW BEST in place of
	 * BEST; an equal score keeps the plain label. The best value is read after the save, so it
	 * shows whatever Global then holds.
	 */
	public void setScore(int score) {
		scoreValue.setString(TimeFormatUtils.format(score));
		if(score>Global.BESTSCORE()){
			Global.SaveScore(score);
			newBest.setVisible(true);
			bestLabel.setVisible(false);
		} else {
			newBest.setVisible(false);
			bestLabel.setVisible(true);
		}
		bestValue.setString(TimeFormatUtils.format(Global.BESTSCORE()));
	}

	/**
	 * Only clears the cached instance so the next getInstance builds a fresh node; it does not
	 * detach this one from its parent.
	 */
	public void Destory() {
		_instance=null;
	}
	
	public void toggleSound(Object sender) {
		if(Global.MUTED()==0){
			Global.SaveMute(1);
		} else {
			Global.SaveMute(0);
		}
		soundBtn.setVisible(Global.MUTED()==0);
		muteBtn.setVisible(!soundBtn.getVisible());
	}
	
	public void shareWeixin(Object sender) {
		GameLayer.getInstance().shareWeichat();
	}
	
	/**
	 * The node is detached without cleanup so the cached instance can be added again later; the
	 * click plays only when sound is on.
	 */
	public void resetGame(Object sender){
		setVisible(false);
		removeFromParentAndCleanup(false);
		if(Global.MUTED()==0){
			SoundEngine.sharedEngine().playEffect(Global.ct, R.raw.click);
		}
		GameLayer.getInstance().resetGame();
	}
	
	public void showTipMenu(Object sender){
		if(Global.MUTED()==0){
			SoundEngine.sharedEngine().playEffect(Global.ct, R.raw.click);
		}
		// Setting from to 1 makes TipMenu's OK button return here. TipMenu is added before this
		// node is removed because getParent() is null after removal.
		if(getParent()!=null){
			TipMenu.getInstance().from=1;
			getParent().addChild(TipMenu.getInstance());
			getParent().removeChild(this, false);
		}
	}

	private static EndMenu _instance;
	public static EndMenu getInstance() {
		if(_instance==null){
			_instance=new EndMenu();
		}
		return _instance;
	}
}
