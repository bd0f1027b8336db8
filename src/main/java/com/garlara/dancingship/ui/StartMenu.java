/*
 * Title screen singleton with one play button. Pressing it detaches the screen, plays a click when
 * sound is on, and hands control to GameLayer.startGame. The title and the button sit 20% of the
 * scaled window height above and below the node origin.
 */
package com.garlara.dancingship.ui;

import com.garlara.dancingship.GameLayer;
import com.garlara.dancingship.Global;
import com.garlara.dancingship.R;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;

public class StartMenu extends CCNode {
	private CCMenuItemSprite playBtn;
	
	public StartMenu() {
		CCSprite nomalSprite=CCSprite.sprite("playBtn.png");
		CCSprite selectedSprite=CCSprite.sprite("playBtn_select.png");
		CCSprite titleSprite=CCSprite.sprite("title.png");
		playBtn=CCMenuItemSprite.item(nomalSprite, selectedSprite, this, "startGame");
		playBtn.setScale(0.5f);
		CCMenu menu = CCMenu.menu(playBtn);
		titleSprite.setPosition(0, CCDirector.sharedDirector().winSize().height/Global.SCALE*0.2f);
		addChild(menu);
		menu.setPosition(0, -CCDirector.sharedDirector().winSize().height/Global.SCALE*0.2f);
		addChild(titleSprite);
	}
	
	public void startGame(Object sender){
		// Removed without cleanup so the cached instance stays usable if it is added again.
		removeFromParentAndCleanup(false);
		setVisible(false);
		if(Global.MUTED()==0){
			SoundEngine.sharedEngine().playEffect(Global.ct, R.raw.click);
		}
		GameLayer.getInstance().startGame();
	}
	
	public void Destory(){
		_instance=null;
	}
	
	private static StartMenu _instance;
	public static StartMenu getInstance(){
		if(_instance==null){
			_instance=new StartMenu();
		}
		return _instance;
	}
}
