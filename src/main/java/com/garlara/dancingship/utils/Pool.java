/*
 * Recycles game entities in two lists per EntityType, in use and unused, indexed by the type's
 * ordinal. use takes an unused entity, calling reuse on it, or creates a new one when none is
 * unused. finish calls the entity's finish and moves it back to the unused list. One shared
 * instance is built lazily by getInstance.
 */
package com.garlara.dancingship.utils;

import android.util.Log;

import com.garlara.dancingship.EntityType;
import com.garlara.dancingship.Global;
import com.garlara.dancingship.entity.Bomb;
import com.garlara.dancingship.entity.Cloud;
import com.garlara.dancingship.entity.Coin;
import com.garlara.dancingship.entity.CoinVX;
import com.garlara.dancingship.entity.Enemy;
import com.garlara.dancingship.entity.Entity;
import com.garlara.dancingship.entity.Explode;
import com.garlara.dancingship.entity.Planet;
import com.garlara.dancingship.entity.Rock;

import java.util.ArrayList;

public class Pool {
	private static Pool _instance;
	private ArrayList<ArrayList<Entity>> inuse = new ArrayList<ArrayList<Entity>>();
	private ArrayList<ArrayList<Entity>> unuse = new ArrayList<ArrayList<Entity>>();
	
	public Pool(){
		// Global.ENTITY_COUNT() must be at least the number of EntityType values, or get(ordinal)
		// fails.
		for(int i=0; i<Global.ENTITY_COUNT(); i++){
			inuse.add(new ArrayList<Entity>());
			unuse.add(new ArrayList<Entity>());
		}
		// This preloads one explode, one bomb and one coin, each taken and then finished, so each
		// starts in its unused list.
		Entity entity = use(EntityType.EXPLODE);
		((Explode) entity).play();
		finish(entity, entity.type);
		
		entity = use(EntityType.BOMB);
		((Bomb) entity).play();
		finish(entity, entity.type);
		
		entity = use(EntityType.COIN);
		finish(entity, entity.type);
	}
	
	public void Destory(){
		// Only the static reference is dropped, so the next getInstance builds a fresh pool with
		// new preloads.
		_instance = null;
	}
	
	public Entity use(EntityType type){
		int ind = type.ordinal();
		Entity res;
		if(unuse.get(ind).size()!=0){
			Log.i("Pool","Reuse type:" + ind +" Count:"+unuse.get(ind).size());
			// The first unused entry is taken, so entities are handed out in the order they were
			// finished.
			res = unuse.get(ind).get(0);
			res.reuse();
			inuse.get(ind).add(res);
			unuse.get(ind).remove(res);
			return res;
		}else {
			res = create(type);
			inuse.get(ind).add(res);
			return res;
		}
	}
	
	public void finish(Entity en, EntityType type){
		en.finish();
		// No check is made that en was in use, so a second finish adds it to the unused list
		// again.
		unuse.get(type.ordinal()).add(en);
		inuse.get(type.ordinal()).remove(en);
	}
	
	private Entity create(EntityType type){
		switch(type){
		case BOMB:
			return new Bomb();
		case CLOUD:
			return new Cloud();
		case COIN:
			return new Coin();
		case COINVX:
			return new CoinVX();
		case ENEMY:
			return new Enemy();
		case EXPLODE:
			return new Explode();
		case PLANET:
			return new Planet();
		case ROCK:
			return new Rock();
		default:
			break;
		}
		// Types without a case here yield null, and use still stores that null in the in-use list.
		return null; 
	}
	
	public static Pool getInstance(){
		if(null==_instance){
			_instance = new Pool();
		}
		return _instance;
	}
}
