/*
 * Help panel singleton that shows a localized share title and message from Android string
 * resources, with one OK button. The public field from decides where OK leads: 0, the default,
 * starts the game, and any other value puts EndMenu back in the same parent. EndMenu sets it to 1
 * before showing this panel.
 */
package com.garlara.dancingship.ui;

import com.garlara.dancingship.GameLayer;
import com.garlara.dancingship.Global;
import com.garlara.dancingship.R;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class TipMenu extends CCNode {
	private CCMenuItemSprite playBtn;
	public int from;
	
	public TipMenu() {
		CCSprite nomalSprite=CCSprite.sprite("okBtn.png");
		CCSprite selectedSprite=CCSprite.sprite("okBtn_select.png");
		playBtn =CCMenuItemSprite.item(nomalSprite, selectedSprite, this, "onTip");
				
		CCSprite panel = CCSprite.sprite("panel.png");
		
		CCMenu menu = CCMenu.menu(playBtn);
		
		panel.setScale(0.62f);
		panel.setPosition(0, 0);
		
		menu.setPosition(-0f, -panel.getBoundingBox().size.height*0.48f);
		playBtn.setPosition(0,0);
		playBtn.setScale(0.5f);
		
		addChild(panel);
		addChild(menu);
		
		CCLabel title=CCLabel.makeLabel(Global.act.getString(R.string.share_title), "Arial", 48);
		// The message wraps left-aligned inside a box 80% of the scaled panel's width and height.
		CCLabel message=CCLabel.makeLabel(Global.act.getString(R.string.share_message), CGSize.make(panel.getBoundingBox().size.width*0.8f, panel.getBoundingBox().size.height*0.8f), CCLabel.TextAlignment.LEFT, "Arial", 30);
		
		title.setPosition(panel.getPosition().x, panel.getBoundingBox().size.height*0.5f-60);
		
		// The top-centre anchor makes the message hang downward from a point 60 units below the
		// title.
		message.setAnchorPoint(0.5f, 1f);
		message.setPosition(title.getPosition().x, title.getPosition().y-60f);

		addChild(title);
		addChild(message);
	}
	
	public void Destory(){
		_instance=null;
	}
	
	public void onTip(Object sender){
		if(Global.MUTED()==0){
			SoundEngine.sharedEngine().playEffect(Global.ct, R.raw.click);
		}
		// When the panel has no parent, both branches play only the click. In the else branch
		// EndMenu is added before this node is removed, because getParent() is null afterwards.
		if(from==0){
			if(getParent()!=null){
				getParent().removeChild(this, false);
				GameLayer.getInstance().startGame();
			}
		} else {
			if(getParent()!=null){
				getParent().addChild(EndMenu.getInstance());
				getParent().removeChild(this, false);
			}
		}
	}
	
	private static TipMenu _instance;
	public static TipMenu getInstance(){
		if(_instance==null){
			_instance=new TipMenu();
		}
		return _instance;
	}
}
