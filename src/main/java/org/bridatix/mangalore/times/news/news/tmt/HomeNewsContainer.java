package org.bridatix.mangalore.times.news.news.tmt;

//handles the latest news data
public class HomeNewsContainer {
String a;
String img;

/**
 * The image comes first and the text second, the reverse of the field order.
 */
public HomeNewsContainer(String image,String a){
	this.a=a;
	this.img=image;
}
public void setA(String a){
	this.a=a;
}
public String getA(){
	return this.a;
}
public void setImage(String image){
	this.img=image;
}
public String getImage(){
	return this.img;
}
}
