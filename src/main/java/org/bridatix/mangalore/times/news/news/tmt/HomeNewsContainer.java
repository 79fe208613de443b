/*
 * Holds one news entry as a text string and an image string, set together by the constructor and
 * changed or read through paired setters and getters.
 */
package org.bridatix.mangalore.times.news.news.tmt;

//handles the latest news data
public class HomeNewsContainer {
String text;
String img;

/**
 * Takes the image first and the text second, the reverse of the field order.
 */
public HomeNewsContainer(String image,String text){
	this.text=text;
	this.img=image;
}
public void setText(String text){
	this.text=text;
}
public String getText(){
	return this.text;
}
public void setImage(String image){
	this.img=image;
}
public String getImage(){
	return this.img;
}
}
