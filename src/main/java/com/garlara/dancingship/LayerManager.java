/*
 * Builds one node per drawing layer: all layers hang under worldNode except UI, which hangs under
 * uiNode so that the 0.8 world zoom leaves the interface at full size. Layers are looked up by
 * enum ordinal, so Global.LAYER_COUNT must cover every Layers constant.
 */
package com.garlara.dancingship;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;

public class LayerManager extends CCNode {
	private ArrayList<CCNode> layers = new ArrayList<CCNode>();
	static private LayerManager _instance;
	public CCNode worldNode = CCNode.node();
	public CCNode uiNode = CCNode.node();

	public void Destory() {
		_instance = null;
	}

	public LayerManager() {
		this.addChild(this.worldNode);
		this.addChild(this.uiNode);
		for (int i = 0; i < Global.LAYER_COUNT(); ++i) {
			if (i == Layers.PARTICLE.ordinal()) {
				layers.add(CCNode.node());
			} else {
				layers.add(CCNode.node());
			}
			if (i != Layers.UI.ordinal()) {
				this.worldNode.addChild(layers.get(i));
			} else {
				this.uiNode.addChild(layers.get(i));
			}
		}
		this.worldNode.setScale(0.8f);
	}

	public CCNode getLayer(Layers index) {
		return layers.get(index.ordinal());
	}

	static public LayerManager getInstance() {
		if (_instance == null)
			_instance = new LayerManager();
		return _instance;
	}
}
