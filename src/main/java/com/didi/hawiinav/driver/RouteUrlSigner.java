/*
 * Extends RouteNode with a config field and a signature array that signUrl fills from a message
 * built from the route server host, the argument and the user agent.
 */
package com.didi.hawiinav.driver;

import com.didi.hawiinav.http.lsleskeiskm;
import com.didi.hawiinav.outer.parser.RouteUrlParam;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.constant.HostConstant;
import com.didi.map.route.RouteNode;

public class RouteUrlSigner  extends  RouteNode {
	 public RouteUrlParam config;
	 public byte[] signature;
	 public String signUrl(String s){
		 // A non-null argument comes back unchanged, so the signing steps run only for null.
		 if (s != null) return s;
		 if (!HostConstant.ISENCRYPT) return s;
		 
		 // 加密模式下对请求信息签名，并返回固定的查询参数
		 String msg = "GET\n"+ HostConstant.getROUTE_SERVER() +"\n"+ s + "\n"+ "User-Agent："+ MapUtil.getUserAgent()+"\n";
	      byte[] data = msg.getBytes();
	      // The signature is stored in the public field; the return value is only the fixed query
	      // string.
	      signature = lsleskeiskm.zcmsdlfljwpkssd(data);
		 s = "?token=YOUR_TOKEN&q=test&strategy=2&fm=1";
       return s;
	 } 
}
